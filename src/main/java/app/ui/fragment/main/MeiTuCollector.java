/*
 * Receives category data on refresh. It ends refresh as successful and, only when the response
 * code is 0, appends one map per category (id, name, cover) to listmap. It then always installs a
 * fresh two-column grid with a MeiTuAdapter over that list.
 */
package app.ui.fragment.main;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import java.util.HashMap;
import java.util.Iterator;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import ztku.cc.adapter.MeiTuAdapter;
import ztku.cc.data.Category;
import ztku.cc.data.MeiTuData;

// 分类数据接收
public final class MeiTuCollector implements FlowCollector {
    public final TabsFragmentWallpaper wallpaper;

      public MeiTuCollector(TabsFragmentWallpaper wallpaper) {
         this.wallpaper = wallpaper;
      }

      @Override
      public final Object emit(Object o, Continuation completion) {
         MeiTuData value = (MeiTuData) o;
         wallpaper.getBinding().srl.finishRefresh(true);
         // With a nonzero code no rows are added, yet the grid and adapter below are still rebuilt
         // over whatever listmap already holds.
         if (value.getCode() == 0) {
            Iterator iterator = value.getRes().getCategory().iterator();

            while(iterator.hasNext()) {
               Category category = (Category)iterator.next();
               HashMap map = new HashMap<>();
               map.put("id", category.getId());
               map.put("name", category.getName());
               map.put("cover", category.getCover());
               wallpaper.listmap.add(map);
            }
         }

         // The transition starts before the adapter swap so the layout change animates.
         TransitionManager.beginDelayedTransition(wallpaper.getBinding().getRoot(), new AutoTransition());
         wallpaper.getBinding().rv.setLayoutManager(new GridLayoutManager(wallpaper.requireContext(), 2));
         wallpaper.getBinding().rv.setAdapter(new MeiTuAdapter(wallpaper.listmap));
         return Unit.INSTANCE;
      }
}

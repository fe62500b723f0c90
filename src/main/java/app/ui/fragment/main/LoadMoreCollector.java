/*
 * Handles one further page of wallpapers for load-more. It stops the load-more indicator as
 * successful and stores the page's next-start cursor on the fragment. It then puts one map per
 * object, holding the photo path under "img", into nextPage, appends nextPage to listmap, and
 * tells the existing adapter which range was inserted.
 */
package app.ui.fragment.main;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import java.util.HashMap;
import java.util.Iterator;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import ztku.cc.data.ObjectList;
import ztku.cc.data.WallpaperNewData;

// 加载更多逻辑接收
public final class LoadMoreCollector implements FlowCollector {

    public final TabsFragmentWallpaper wallpaper;

    public LoadMoreCollector(TabsFragmentWallpaper wallpaper) {
      this.wallpaper = wallpaper;
   }

   @Override
   public final Object emit(Object o, Continuation completion) {
       WallpaperNewData value = (WallpaperNewData) o;
       wallpaper.getBinding().srl.finishLoadMore(true);
       // parseInt throws NumberFormatException on a non-numeric cursor, before any item is added.
       wallpaper.currentNextStart = Integer.parseInt(value.getData().getNext_start());
       Iterator iterator = value.getData().getObject_list().iterator();

       while(iterator.hasNext()) {
          ObjectList objectList = (ObjectList)iterator.next();
          HashMap map = new HashMap<>();
          map.put("img", objectList.getPhoto().getPath());
          wallpaper.nextPage.add(map);
       }

       // The insert range below assumes nextPage holds exactly the rows now at the end of listmap.
       wallpaper.listmap.addAll(wallpaper.nextPage);
       TransitionManager.beginDelayedTransition(wallpaper.getBinding().srl, new AutoTransition());
       RecyclerView.Adapter adapter = wallpaper.getBinding().rv.getAdapter();
       if (adapter != null) {
          // If listmap has 20 rows after appending a page of 10, the insert starts at 10 with a
          // count of 10.
          adapter.notifyItemRangeInserted(wallpaper.listmap.size() - wallpaper.nextPage.size(), wallpaper.nextPage.size());
       }

       return Unit.INSTANCE;
   }
}

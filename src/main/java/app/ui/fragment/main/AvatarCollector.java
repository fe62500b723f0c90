/*
 * Receives a wallpaper category list from a flow and turns it into the fragment's category grid.
 * It first ends the fragment's pull-to-refresh as successful, then appends one map per category
 * (title, top date, cover and a category URL) to the fragment's shared listmap. Nothing here
 * clears listmap, so earlier entries stay ahead of the new ones.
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

import ztku.cc.adapter.AvatarAdapter;
import ztku.cc.data.WallpaperCate;
import ztku.cc.data.WallpaperCateItem;

// 壁纸分类接收
public final class AvatarCollector implements FlowCollector {

    public final TabsFragmentWallpaper wallpaper;

    public AvatarCollector(TabsFragmentWallpaper wallpaper) {
      this.wallpaper = wallpaper;
   }

   @Override
   public final Object emit(Object o, Continuation completion) {
      WallpaperCate value = (WallpaperCate) o;
      // Refresh is finished before the list is built, so the indicator stops even when the list
      // turns out empty.
      wallpaper.getBinding().srl.finishRefresh(true);
      if (value.size() > 0) {
         Iterator iterator = value.iterator();

         while(iterator.hasNext()) {
            WallpaperCateItem item = (WallpaperCateItem)iterator.next();
            HashMap map = new HashMap<>();
            map.put("name", item.getTitle());
            map.put("topDate", item.getTop_date());
            map.put("img", item.getCover());
            // The URL is a fixed endpoint with the category id appended, so id 12 yields a value
            // ending in "/cateid/12".
            map.put("url", "https://wallpapers.example/api/wallpaper/wallpaperall/cateid/" + item.getId());
            wallpaper.listmap.add(map);
         }
      }

      // The transition must begin before the layout manager and adapter change so that the swap is
      // animated.
      TransitionManager.beginDelayedTransition(wallpaper.getBinding().getRoot(), new AutoTransition());
      wallpaper.getBinding().rv.setLayoutManager(new GridLayoutManager(wallpaper.requireContext(), 2));
      wallpaper.getBinding().rv.setAdapter(new AvatarAdapter(wallpaper.listmap));
      return Unit.INSTANCE;
   }
}

/*
 * Builds the wallpaper grid after a refresh. It ends refresh as successful, records the next-start
 * cursor, and walks the object list twice: first adding each photo path, then each album's first
 * cover. listmap therefore gains two entries per object. Finally it creates a WallpaperAdapter,
 * stores it on the fragment, attaches a card click handler and installs a two-column grid.
 */
package app.ui.fragment.main;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import java.util.HashMap;
import java.util.Iterator;

import kotlinx.coroutines.flow.FlowCollector;

import handlers.WallpaperCardClick;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import ztku.cc.adapter.WallpaperAdapter;
import ztku.cc.data.ObjectList;
import ztku.cc.data.WallpaperNewData;

// 刷新逻辑接收
public final class RefreshCollector implements FlowCollector {
      public final TabsFragmentWallpaper wallpaper;

      public RefreshCollector(TabsFragmentWallpaper wallpaper) {
         this.wallpaper = wallpaper;
      }

      @Override
      public final Object emit(Object o, Continuation completion) {
         WallpaperNewData value = (WallpaperNewData) o;
         wallpaper.getBinding().srl.finishRefresh(true);
         wallpaper.currentNextStart = Integer.parseInt(value.getData().getNext_start());
         Iterator iterator = value.getData().getObject_list().iterator();

         HashMap map;
         while(iterator.hasNext()) {
            ObjectList objectList = (ObjectList)iterator.next();
            map = new HashMap<>();
            map.put("img", objectList.getPhoto().getPath());
            wallpaper.listmap.add(map);
         }

         // The second pass reuses the same objects, so with 5 objects rows 0 to 4 hold photos and
         // rows 5 to 9 hold covers.
         iterator = value.getData().getObject_list().iterator();

         while(iterator.hasNext()) {
            ObjectList objectList = (ObjectList)iterator.next();
            map = new HashMap<>();
            // get(0) throws IndexOutOfBoundsException when an album has no covers, which aborts
            // the emission partway through.
            Object cover = objectList.getAlbum().getCovers().get(0);
            map.put("img", cover);
            wallpaper.listmap.add(map);
         }

         TransitionManager.beginDelayedTransition(wallpaper.getBinding().srl, new AutoTransition());
         // The adapter is kept in the fragment's wallpaperAdapter field and the same instance is
         // set on the RecyclerView below.
         wallpaper.wallpaperAdapter = new WallpaperAdapter(wallpaper.listmap);
         WallpaperAdapter adapter = wallpaper.wallpaperAdapter;
         if (adapter != null) {
            adapter.setOnItemClickListener(new WallpaperCardClick(1, wallpaper));
         }

         wallpaper.getBinding().rv.setLayoutManager(new GridLayoutManager(wallpaper.requireContext(), 2));
         wallpaper.getBinding().rv.setAdapter(wallpaper.wallpaperAdapter);
         return Unit.INSTANCE;
      }
}

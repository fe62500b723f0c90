/*
 * Handles one page of wallpaper results from a flow during load-more in WallpaperActivity. It ends
 * the load-more as a success and turns each vertical entry into a map holding its thumbnail under
 * "img" and its "wp" value. It collects these maps in maplist2, appends maplist2 to maplist, and
 * notifies the RecyclerView's adapter of the inserted range under an AutoTransition. It follows
 * the same steps as the avatar load-more emitter, but stores two keys per entry and records no
 * next start value.
 */
package app.ui.activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;
import ztku.cc.data.MeiTuWallpaper;
import ztku.cc.data.Vertical;
import ztku.cc.databinding.ActivityWallpaperBinding;

public final class WallpaperPageEmitter implements FlowCollector {
    public final WallpaperActivity activity;

    public WallpaperPageEmitter(WallpaperActivity wallpaperActivity) {
        this.activity = wallpaperActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        MeiTuWallpaper meiTuWallpaper = (MeiTuWallpaper) obj;
        WallpaperActivity wallpaperActivity = this.activity;
        ActivityWallpaperBinding activityWallpaperBinding = wallpaperActivity.binding;
        if (activityWallpaperBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityWallpaperBinding.srl.finishLoadMore(true);
        Iterator<Vertical> it2 = meiTuWallpaper.getRes().getVertical().iterator();
        while (it2.hasNext()) {
            Vertical next = it2.next();
            HashMap hashMap = new HashMap();
            // The "img" key holds the thumbnail, the same key the avatar emitters fill with pic,
            // so both kinds of entry sit in the same maplist.
            hashMap.put("img", next.getThumb());
            hashMap.put("wp", next.getWp());
            wallpaperActivity.maplist2.add(hashMap);
        }
        ArrayList arrayList = wallpaperActivity.maplist;
        ArrayList arrayList2 = wallpaperActivity.maplist2;
        arrayList.addAll(arrayList2);
        ActivityWallpaperBinding activityWallpaperBinding2 = wallpaperActivity.binding;
        if (activityWallpaperBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TransitionManager.beginDelayedTransition(activityWallpaperBinding2.srl, new AutoTransition());
        ActivityWallpaperBinding activityWallpaperBinding3 = wallpaperActivity.binding;
        if (activityWallpaperBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView.Adapter adapter = activityWallpaperBinding3.rv.getAdapter();
        // The start index is maplist's size minus maplist2's. With 12 items before and 12 copied,
        // maplist reaches 24 and the call is start 12, count 12. With no adapter attached, nothing
        // is notified.
        if (adapter != null) {
            adapter.notifyItemRangeInserted(wallpaperActivity.maplist.size() - wallpaperActivity.maplist2.size(), wallpaperActivity.maplist2.size());
        }
        return Unit.INSTANCE;
    }
}

/*
 * Handles one page of avatar results arriving from a flow during load-more in WallpaperActivity.
 * It ends the load-more as a success, saves the page's next start value, turns each entry's pic
 * into an "img" map in maplist2, copies maplist2 onto the end of maplist, and tells the
 * RecyclerView's current adapter about the inserted range under an animated transition.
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
import ztku.cc.data.Data2;
import ztku.cc.data.MeiTuAvatar;
import ztku.cc.databinding.ActivityWallpaperBinding;

public final class WallpaperAvatarLoadMoreEmitter implements FlowCollector {
    public final WallpaperActivity activity;

    public WallpaperAvatarLoadMoreEmitter(WallpaperActivity wallpaperActivity) {
        this.activity = wallpaperActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        MeiTuAvatar meiTuAvatar = (MeiTuAvatar) obj;
        WallpaperActivity wallpaperActivity = this.activity;
        ActivityWallpaperBinding activityWallpaperBinding = wallpaperActivity.binding;
        if (activityWallpaperBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityWallpaperBinding.srl.finishLoadMore(true);
        // avatarNextStart is shared with the refresh emitter, which also sets it, so whichever
        // emission ran last decides its value.
        wallpaperActivity.avatarNextStart = meiTuAvatar.getData().getNextStart();
        Iterator<Data2> it2 = meiTuAvatar.getData().getList().iterator();
        while (it2.hasNext()) {
            Data2 next = it2.next();
            HashMap hashMap = new HashMap();
            hashMap.put("img", next.getPic());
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
        // With no adapter attached nothing is notified. Otherwise the range starts where the
        // copied entries begin: if maplist grows from 30 to 50 and maplist2 holds 20, the call is
        // start 30, count 20.
        if (adapter != null) {
            adapter.notifyItemRangeInserted(wallpaperActivity.maplist.size() - wallpaperActivity.maplist2.size(), wallpaperActivity.maplist2.size());
        }
        return Unit.INSTANCE;
    }
}

/*
 * Handles a fresh page of avatar results from a flow for WallpaperActivity. It ends the refresh as
 * a success, records the next start value, and appends each entry's pic as an "img" map to
 * maplist. It then rebuilds the grid: a new WallpaperAdapter over maplist with a
 * WallpaperItemClick listener, a three-column GridLayoutManager, and the adapter set on rv. Unlike
 * the load-more emitters, it installs a new adapter instead of notifying the existing one.
 */
package app.ui.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import java.util.HashMap;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;
import ztku.cc.adapter.WallpaperAdapter;
import ztku.cc.data.Data2;
import ztku.cc.data.MeiTuAvatar;
import ztku.cc.databinding.ActivityWallpaperBinding;

public final class WallpaperAvatarRefreshEmitter implements FlowCollector {
    public final WallpaperActivity activity;

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        MeiTuAvatar meiTuAvatar = (MeiTuAvatar) obj;
        final WallpaperActivity wallpaperActivity = this.activity;
        ActivityWallpaperBinding activityWallpaperBinding = wallpaperActivity.binding;
        if (activityWallpaperBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityWallpaperBinding.srl.finishRefresh(true);
        // The load-more emitter also writes avatarNextStart, so a later load-more emission
        // overwrites this value in turn.
        wallpaperActivity.avatarNextStart = meiTuAvatar.getData().getNextStart();
        Iterator<Data2> it2 = meiTuAvatar.getData().getList().iterator();
        while (it2.hasNext()) {
            Data2 next = it2.next();
            HashMap hashMap = new HashMap();
            hashMap.put("img", next.getPic());
            // Entries go straight into maplist, which the new adapter below receives.
            wallpaperActivity.maplist.add(hashMap);
        }
        ActivityWallpaperBinding activityWallpaperBinding2 = wallpaperActivity.binding;
        if (activityWallpaperBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TransitionManager.beginDelayedTransition(activityWallpaperBinding2.srl, new AutoTransition());
        WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(wallpaperActivity.maplist);
        wallpaperActivity.wallpaperAdapter = wallpaperAdapter;
        // The listener is attached before the adapter is set on the RecyclerView, with 0 as its
        // second argument.
        wallpaperAdapter.setOnItemClickListener(new WallpaperItemClick(wallpaperActivity, 0));
        WallpaperActivity wallpaperActivity2 = this.activity;
        // The layout manager is replaced on every refresh, giving a three-column grid.
        wallpaperActivity2.binding.rv.setLayoutManager(new GridLayoutManager(wallpaperActivity2, 3));
        ActivityWallpaperBinding activityWallpaperBinding3 = this.activity.binding;
        if (activityWallpaperBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView recyclerView = activityWallpaperBinding3.rv;
        WallpaperAdapter wallpaperAdapter2 = this.activity.wallpaperAdapter;
        if (wallpaperAdapter2 != null) {
            recyclerView.setAdapter(wallpaperAdapter2);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("wallpaperAdapter");
        throw null;
    }

    public WallpaperAvatarRefreshEmitter(WallpaperActivity wallpaperActivity) {
        this.activity = wallpaperActivity;
    }
}

/*
 * Bridges two callback interfaces to static helpers on TabsFragmentWallpaper. bind hands the
 * SmartRefreshLayout to setupRefresh, and attach hands the RefreshLayout to loadMore, each
 * together with the held fragment.
 */
package app.ui.fragment.main;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.listener.LayoutBinder;
import app.listener.StateListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

// 刷新布局回调，转交给 TabsFragmentWallpaper 处理
public final class RefreshLoadListener implements LayoutBinder, StateListener {

    public final TabsFragmentWallpaper wallpaper;

    public RefreshLoadListener(TabsFragmentWallpaper wallpaper) {
       this.wallpaper = wallpaper;
    }

    @Override
    public final void bind(SmartRefreshLayout view) {
       TabsFragmentWallpaper.setupRefresh(wallpaper, view);
    }

    @Override
    public final void attach(RefreshLayout host) {
       TabsFragmentWallpaper.loadMore(wallpaper, host);
    }
}

/*
 * Bridges the refresh layout's callbacks to WallpaperActivity. A pull to refresh calls
 * refreshWallpapers and a load-more calls loadMoreWallpapers, each given the activity, the two
 * strings fixed at construction, and the layout or host that fired the event.
 */
package app.ui.activity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.listener.LayoutBinder;
import app.listener.StateListener;
import refresh.RefreshHost;

public final class WallpaperRefreshListener implements LayoutBinder, StateListener {
    public final WallpaperActivity activity;
    public final String first;
    public final String second;

    public WallpaperRefreshListener(WallpaperActivity wallpaperActivity, String apiUrl, String baseUrl) {
        this.activity = wallpaperActivity;
        this.first = apiUrl;
        this.second = baseUrl;
    }

    @Override
    public final void onRefresh(SmartRefreshLayout layout) {
        WallpaperActivity.refreshWallpapers(this.activity, this.first, this.second, layout);
    }

    @Override
    public final void onLoadMore(RefreshHost host) {
        WallpaperActivity.loadMoreWallpapers(this.activity, this.first, this.second, host);
    }
}

package app.ui.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface LoadListener extends OnLoadMoreListener {

    /**
     * Single load callback, handed the RefreshLayout it concerns.
     */
    void onLoad(RefreshLayout layout);

    @Override
    default void onLoadMore(RefreshLayout layout) {
        onLoad(layout);
    }

}

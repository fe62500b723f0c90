/*
 * Narrows the library's refresh callback to a SmartRefreshLayout-typed method that implementers
 * write instead.
 */
package app.ui.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshListener extends OnRefreshListener {

    void onRefresh(SmartRefreshLayout swipeRefreshLayout);

    @Override
    default void onRefresh(RefreshLayout layout) {
        // The cast throws ClassCastException if another RefreshLayout implementation calls this.
        onRefresh((SmartRefreshLayout) layout);
    }

}

package app.ui.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface RefreshListener {

    /**
     * Single refresh callback, handed the SmartRefreshLayout it concerns.
     */
    void onRefresh(SmartRefreshLayout swipeRefreshLayout);

}

/*
 * Turns the library's refresh callback into a call to bind with the same layout.
 */
package app.listener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public interface LayoutBinder extends OnRefreshListener {

    void bind(SmartRefreshLayout fieldLayout);

    @Override
    default void onRefresh(RefreshLayout layout) {
        // A RefreshLayout that is not a SmartRefreshLayout throws ClassCastException here.
        bind((SmartRefreshLayout) layout);
    }
}

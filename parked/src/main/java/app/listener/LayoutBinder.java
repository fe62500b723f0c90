package app.listener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Gives implementers the SmartRefreshLayout they are bound to.
 */
public interface LayoutBinder {

    void bind(SmartRefreshLayout fieldLayout);
}

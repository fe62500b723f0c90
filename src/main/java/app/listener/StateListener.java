/*
 * Turns the library's load-more callback into a call to attach, passing the RefreshLayout on
 * without a cast.
 */
package app.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public interface StateListener extends OnLoadMoreListener {

    void attach(RefreshLayout scope);

    @Override
    default void onLoadMore(RefreshLayout layout) {
        attach(layout);
    }
}

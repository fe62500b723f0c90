/*
 * One instance can be registered for both gestures of a refresh layout; the two callbacks take
 * different layout types, SmartRefreshLayout for refresh and RefreshLayout for load-more, and each
 * passes its layout on unchanged.
 */
package ui.app.fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.ui.listener.LoadListener;
import app.ui.listener.RefreshListener;

/**
 * Forwards refresh and load-more callbacks to Txdq1Fragment's static handlers, passing the
 * fragment it was built with.
 */
public final class CoupleRefreshListener implements RefreshListener, LoadListener {
    public final Txdq1Fragment fragment;

    public CoupleRefreshListener(Txdq1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(SmartRefreshLayout refreshLayout) {
        Txdq1Fragment.refreshFirstPage(fragment, refreshLayout);
    }

    @Override
    public final void onLoad(RefreshLayout listener) {
        Txdq1Fragment.loadMore(fragment, listener);
    }
}

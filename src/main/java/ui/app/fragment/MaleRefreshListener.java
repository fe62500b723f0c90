/*
 * One instance can be registered as both the RefreshListener and the LoadListener of
 * Txdq2Fragment's list. It keeps no state besides that fragment.
 */
package ui.app.fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.ui.listener.LoadListener;
import app.ui.listener.RefreshListener;

/**
 * Forwards refresh and load-more callbacks to Txdq2Fragment's static handlers, passing the
 * fragment it was built with.
 */
public final class MaleRefreshListener implements RefreshListener, LoadListener {
    public final Txdq2Fragment fragment;

    public MaleRefreshListener(Txdq2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(SmartRefreshLayout refreshLayout) {
        Txdq2Fragment.onRefresh(fragment, refreshLayout);
    }

    @Override
    public final void onLoad(RefreshLayout listener) {
        Txdq2Fragment.onLoad(fragment, listener);
    }
}

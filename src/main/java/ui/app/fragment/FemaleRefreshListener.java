/*
 * One instance can take both the refresh and the load-more callback; they receive different layout
 * types, SmartRefreshLayout and RefreshLayout, and each hands its layout on unchanged to the
 * Txdq3Fragment static method of the same name.
 */
package ui.app.fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.ui.listener.LoadListener;
import app.ui.listener.RefreshListener;

/**
 * Forwards refresh and load-more callbacks to Txdq3Fragment's static handlers, passing the
 * fragment it was built with.
 */
public final class FemaleRefreshListener implements RefreshListener, LoadListener {
    public final Txdq3Fragment fragment;

    public FemaleRefreshListener(Txdq3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(SmartRefreshLayout refreshLayout) {
        Txdq3Fragment.onRefresh(fragment, refreshLayout);
    }

    @Override
    public final void onLoad(RefreshLayout listener) {
        Txdq3Fragment.onLoad(fragment, listener);
    }
}

package ui.app.fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.ui.callback.ItemClickListener;
import app.ui.listener.LoadListener;
import app.ui.listener.RefreshListener;

/**
 * Forwards refresh and load-more callbacks to Txdq1Fragment's static handlers, passing the
 * fragment it was built with.
 */
public final class PicFragment1Listener implements RefreshListener, LoadListener {
    public final Txdq1Fragment fragment;

    public PicFragment1Listener(Txdq1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(SmartRefreshLayout refreshLayout) {
        Txdq1Fragment.onRefresh(fragment, refreshLayout);
    }

    @Override
    public final void onLoad(ItemClickListener listener) {
        Txdq1Fragment.onLoad(fragment, listener);
    }
}

/*
 * Passes load-more callbacks, from the refresh layout or the listener interface, to static
 * handlers on Txdq5Fragment along with the fragment given at construction.
 */
package ui.app.fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import listener.ItemClickListener;
import app.ui.listener.LoadListener;
import app.ui.listener.RefreshListener;

public final class Txdq5RefreshListener implements RefreshListener, LoadListener {
    /**
     * Set once in the constructor and passed as the first argument to both handlers.
     */
    public final Txdq5Fragment fragment;

    public Txdq5RefreshListener(Txdq5Fragment txdq5Fragment) {
        this.fragment = txdq5Fragment;
    }

    @Override
    public final void onLoadMore(SmartRefreshLayout smartRefreshLayout) {
        Txdq5Fragment.onLayoutLoadMore(this.fragment, smartRefreshLayout);
    }

    @Override
    public final void onLoadmore(ItemClickListener itemClickListener) {
        Txdq5Fragment.onListenerLoadMore(this.fragment, itemClickListener);
    }
}

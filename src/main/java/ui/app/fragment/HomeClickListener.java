/*
 * Sends a click to one of two static Home1Fragment handlers, picked by the type fixed at
 * construction.
 */
package ui.app.fragment;

import android.view.View;

public final class HomeClickListener implements View.OnClickListener {
    public final int type;
    public final Home1Fragment fragment;

    public HomeClickListener(Home1Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only type 0 opens search; every other value, negative ones included, goes to the more
        // handler.
        switch (this.type) {
            case 0:
                Home1Fragment.onSearchClick(this.fragment, view);
                return;
            default:
                Home1Fragment.onMoreClick(this.fragment, view);
                return;
        }
    }
}

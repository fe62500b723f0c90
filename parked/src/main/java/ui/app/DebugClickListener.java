/*
 * Routes each click to one of two DebugActivity handlers: type 0 calls onPrimaryClick, and any
 * other value calls onSecondaryClick, each given the stored activity and the clicked view.
 */
package ui.app;

import android.view.View;

public final class DebugClickListener implements View.OnClickListener {

    public final DebugActivity activity;
    public final int type;

    public DebugClickListener(DebugActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DebugActivity.onPrimaryClick(this.activity, view);
                return;
            default:
                DebugActivity.onSecondaryClick(this.activity, view);
                return;
        }
    }
}

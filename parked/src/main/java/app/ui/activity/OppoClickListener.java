/*
 * Dispatches clicks to OppoActivity by the index stored at construction: 0 calls onAccept and any
 * other value calls onDecline, each with the activity and the clicked view.
 */
package app.ui.activity;

import android.view.View;

public final class OppoClickListener implements View.OnClickListener {
    public final int index;
    public final OppoActivity activity;

    public OppoClickListener(OppoActivity oppoActivity, int i) {
        this.index = i;
        this.activity = oppoActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        OppoActivity oppoActivity = this.activity;
        switch (i) {
            case 0:
                OppoActivity.onAccept(oppoActivity, view);
                return;
            default:
                OppoActivity.onDecline(oppoActivity, view);
                return;
        }
    }
}

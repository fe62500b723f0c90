/*
 * Routes a click to one of two static LoveTalkActivity handlers, chosen by the index fixed at
 * construction, and passes the handler the activity and the clicked view.
 */
package ui.app;

import android.view.View;

public final class LoveTalkClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor, so each listener instance always calls the same handler.
     */
    public final int index;
    public final LoveTalkActivity activity;

    public LoveTalkClickListener(LoveTalkActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
            {
                LoveTalkActivity.onFirstViewClick(activity, view);
                break;
            }
            // Every index other than 0 goes to the second handler.
            default:
            {
                LoveTalkActivity.onSecondViewClick(activity, view);
                break;
            }
        }
    }
}

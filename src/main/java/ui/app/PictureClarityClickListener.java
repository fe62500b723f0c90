/*
 * Routes a click to one of three static PictureClarityActivity handlers, chosen by the index fixed
 * at construction, and passes the handler the activity and the clicked view.
 */
package ui.app;

import android.view.View;

public final class PictureClarityClickListener implements View.OnClickListener {
    public final int index;
    /**
     * The handlers are static, so each one reaches the screen's views and state only through this
     * reference.
     */
    public final PictureClarityActivity activity;

    public PictureClarityClickListener(PictureClarityActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                PictureClarityActivity.onFirstViewClick(activity, view);
                break;
            }
            case 1: {
                PictureClarityActivity.onSecondViewClick(activity, view);
                break;
            }
            // Indices 2 and above, and negative ones, end up in the third handler.
            default: {
                PictureClarityActivity.onThirdViewClick(activity, view);
                break;
            }
        }
    }
}

/*
 * Routes a click to one of three static PictureGreyActivity handlers, chosen by the index fixed at
 * construction, and passes the handler the activity and the clicked view.
 */
package ui.app;

import android.view.View;

public final class PictureGreyClickListener implements View.OnClickListener {
    public final int index;
    /**
     * The handlers are static, so each one reaches the screen's views and state only through this
     * reference.
     */
    public final PictureGreyActivity activity;

    public PictureGreyClickListener(PictureGreyActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(index) {
            case 0: {
                PictureGreyActivity.onFirstViewClick(activity, view);
                break;
            }
            case 1: {
                PictureGreyActivity.onSecondViewClick(activity, view);
                break;
            }
            // Indices 2 and above, and negative ones, all go to the third handler.
            default: {
                PictureGreyActivity.onThirdViewClick(activity, view);
                break;
            }
        }
    }
}

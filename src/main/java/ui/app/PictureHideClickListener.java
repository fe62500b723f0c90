/*
 * Routes a click to one of four static PictureHideActivity handlers, chosen by the index fixed at
 * construction, and passes the handler the activity and the clicked view.
 */
package ui.app;

import android.view.View;

public final class PictureHideClickListener implements View.OnClickListener {
    public final int index;
    /**
     * The handlers are static, so this reference is their only access to the activity.
     */
    public final PictureHideActivity activity;

    public PictureHideClickListener(PictureHideActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(index) {
            case 0: {
                PictureHideActivity.onFirstViewClick(activity, view);
                break;
            }
            case 1: {
                PictureHideActivity.onSecondViewClick(activity, view);
                break;
            }
            // Only this listener family, with PictureLowPoly's, has a third explicit case before
            // the default.
            case 2: {
                PictureHideActivity.onThirdViewClick(activity, view);
                break;
            }
            // Indices 3 and above, and negative ones, fall through to the fourth handler.
            default: {
                PictureHideActivity.onFourthViewClick(activity, view);
                break;
            }
        }
    }
}

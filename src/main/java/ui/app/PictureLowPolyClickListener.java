/*
 * Routes a click to one of four static PictureLowPolyActivity handlers, chosen by the index fixed
 * at construction, and passes the handler the activity and the clicked view.
 */
package ui.app;

import android.view.View;

public final class PictureLowPolyClickListener implements View.OnClickListener {
    public final int index;
    /**
     * The handlers are static, so this is how each one reaches the activity's fields and views.
     */
    public final PictureLowPolyActivity activity;

    public PictureLowPolyClickListener(PictureLowPolyActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(index) {
            case 0: {
                PictureLowPolyActivity.onFirstViewClick(activity, view);
                break;
            }
            case 1: {
                PictureLowPolyActivity.onSecondViewClick(activity, view);
                break;
            }
            // Index 2 has its own case here, so only values outside 0 to 2 go to the default.
            case 2: {
                PictureLowPolyActivity.onThirdViewClick(activity, view);
                break;
            }
            // Indices 3 and above, and negative ones, all reach the fourth handler.
            default: {
                PictureLowPolyActivity.onFourthViewClick(activity, view);
                break;
            }
        }
    }
}

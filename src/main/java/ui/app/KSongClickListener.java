/*
 * Routes a click to one of three static KSongActivity handlers, chosen by the index fixed at
 * construction, and passes the handler the activity and the clicked view.
 */
package ui.app;

import android.view.View;

public final class KSongClickListener implements View.OnClickListener {
    public final int index;
    /**
     * The handlers are static, so this reference is their only link to the activity's state.
     */
    public final KSongActivity activity;

    public KSongClickListener(KSongActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(index) {
            case 0: {
                KSongActivity.onFirstViewClick(activity, view);
                break;
            }
            case 1: {
                KSongActivity.onSecondViewClick(activity, view);
                break;
            }
            // Indices 2 and above, and negative ones, all reach the third handler.
            default: {
                KSongActivity.onThirdViewClick(activity, view);
                break;
            }
        }
    }
}

package ui.app;

import android.view.View;

/**
 * Shared by three views; the constructor index picks which static handler of the activity runs.
 */
public final class PictureGreyClickListener implements View.OnClickListener {
    public final int position;
    public final PictureGreyActivity activity;

    public PictureGreyClickListener(PictureGreyActivity activity, int index) {
        this.position = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(position) {
            case 0: {
                PictureGreyActivity.onFirstViewClick(activity, view);
                break;
            }
            case 1: {
                PictureGreyActivity.onSecondViewClick(activity, view);
                break;
            }
            // Positions 2 and above, and negative ones, all go to the third handler.
            default: {
                PictureGreyActivity.onThirdViewClick(activity, view);
                break;
            }
        }
    }
}

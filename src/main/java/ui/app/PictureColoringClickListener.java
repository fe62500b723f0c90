/*
 * Forwards clicks to the static handlers of PictureColoringActivity according to a fixed index: 0
 * starts, 1 saves, and every other value selects.
 */
package ui.app;

import android.view.View;

public final class PictureColoringClickListener implements View.OnClickListener {
    public final int index;
    public final PictureColoringActivity activity;

    public PictureColoringClickListener(PictureColoringActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                PictureColoringActivity.onStartClick(activity, v);
                break;
            case 1:
                PictureColoringActivity.onSaveClick(activity, v);
                break;
            // Select is the fallback, so a wrong index opens selection instead of failing.
            default:
                PictureColoringActivity.onSelectClick(activity, v);
                break;
        }
    }
}

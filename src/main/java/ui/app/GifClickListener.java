/*
 * Routes clicks to GifActivity: type 0 calls onPlayClick, 1 onStopClick, and any other value
 * onPickClick, each with the stored activity and the clicked view.
 */
package ui.app;

import android.view.View;

public final class GifClickListener implements View.OnClickListener {

    public final GifActivity activity;
    public final int type;

    public GifClickListener(GifActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                GifActivity.onPlayClick(activity, view);
                return;
            case 1:
                GifActivity.onStopClick(activity, view);
                return;
            default:
                GifActivity.onPickClick(activity, view);
                return;
        }
    }
}

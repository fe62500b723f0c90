package ui.app;

import android.view.View;

/**
 * type 0 plays and 1 stops. Any other value opens the picker, always through static GifActivity
 * handlers.
 */
public final class GifClickListener implements View.OnClickListener {

    public final GifActivity activity;
    public final int type;

    public GifClickListener(GifActivity gifActivity,int i) {
        this.type = i;
        this.activity = gifActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        GifActivity gifActivity = this.activity;
        switch (i) {
            case 0:
                GifActivity.onPlayClick(gifActivity, view);
                return;
            case 1:
                GifActivity.onStopClick(gifActivity, view);
                return;
            default:
                GifActivity.onPickClick(gifActivity, view);
                return;
        }
    }
}

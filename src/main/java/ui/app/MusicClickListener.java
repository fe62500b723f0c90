/*
 * Routes a click on the music screen to the activity's play handler when mode is 0, and to its
 * stop handler for any other mode.
 */
package ui.app;

import android.view.View;

public final class MusicClickListener implements View.OnClickListener {

    public final int mode;
    public final MusicActivity host;

    public MusicClickListener(MusicActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                MusicActivity.onPlayClick(this.host, view);
                return;
            default:
                MusicActivity.onStopClick(this.host, view);
        }
    }
}

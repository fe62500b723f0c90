/*
 * Maps a click on the Morse code screen to a static activity handler by mode: 0 encode, 1 decode,
 * 2 play, and any other value clear. The handler receives the activity and the clicked view.
 */
package ui.app;

import android.view.View;

public final class MorseCodeClickListener implements View.OnClickListener {

    public final int mode;
    public final MorseCodeActivity host;

    public MorseCodeClickListener(MorseCodeActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                MorseCodeActivity.onEncodeClick(this.host, view);
                return;
            case 1:
                MorseCodeActivity.onDecodeClick(this.host, view);
                return;
            case 2:
                MorseCodeActivity.onPlayClick(this.host, view);
                return;
            default:
                MorseCodeActivity.onClearClick(this.host, view);
        }
    }
}

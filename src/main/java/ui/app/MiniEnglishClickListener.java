/*
 * Maps a click on the MiniEnglish screen to a static activity handler by mode: 0 play, 1 next, 2
 * previous, and any other value show, letting one listener class serve all four buttons.
 */
package ui.app;

import android.view.View;

public final class MiniEnglishClickListener implements View.OnClickListener {

    public final int mode;
    public final MiniEnglishActivity host;

    public MiniEnglishClickListener(MiniEnglishActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                MiniEnglishActivity.onPlayClick(this.host, view);
                return;
            case 1:
                MiniEnglishActivity.onNextClick(this.host, view);
                return;
            case 2:
                MiniEnglishActivity.onPrevClick(this.host, view);
                return;
            default:
                MiniEnglishActivity.onShowClick(this.host, view);
        }
    }
}

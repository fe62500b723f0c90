/*
 * Sends a click to QqVoiceActivity's play handler when the index fixed at construction is 0, and
 * to its pause handler for any other index.
 */
package ui.app;

import android.view.View;


public final class QqVoiceClickListener implements View.OnClickListener {
    public final QqVoiceActivity activity;
    public final int index;

    public QqVoiceClickListener(QqVoiceActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
        case 0:
            QqVoiceActivity.onPlayClick(activity, v);break;
        default:
            QqVoiceActivity.onPauseClick(activity, v);break;
        }
    }
}

/*
 * Dismisses the given dialog once the media player finishes, so the player dialog closes itself
 * when a track ends.
 */
package ui.app;

import android.media.MediaPlayer;

import androidx.appcompat.app.AlertDialog;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final AlertDialog dialog;

    public PlaybackCompletionListener(AlertDialog dialog) { this.dialog = dialog; }

    @Override
    public void onCompletion(MediaPlayer player) { this.dialog.dismiss(); }
}

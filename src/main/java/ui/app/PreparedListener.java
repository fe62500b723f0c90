/*
 * Starts music playback once the player is prepared. It closes the loading dialog, starts the
 * activity's player, sizes the seek bar to the track duration, attaches a seek listener, shows the
 * player dialog and posts the activity's progress updater.
 */
package ui.app;

import android.media.MediaPlayer;

import androidx.appcompat.app.AlertDialog;

import app.utils.AppUtils;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final AlertDialog dialog;
    public final MusicPlayResponseHandler handler;

    public PreparedListener(MusicPlayResponseHandler handler, AlertDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        AppUtils.loadingDialog.dismiss();
        MusicRequestState state = handler.requestState;
        MusicActivity.getMediaPlayer(state.adapter.activity).start();
        MusicActivity.Recyclerview1Adapter adapter = state.adapter;
        // Duration is read after prepare, when the player can report it, so the bar's range in
        // milliseconds matches the positions seekTo takes.
        MusicActivity.getSeekBar(adapter.activity).setMax(MusicActivity.getMediaPlayer(adapter.activity).getDuration());
        MusicActivity.getSeekBar(adapter.activity).setProgress(0);
        MusicActivity.getSeekBar(adapter.activity).setOnSeekBarChangeListener(new ProgressSeekListener(handler));
        this.dialog.show();
        MusicActivity.getProgressView(adapter.activity)
                .post(MusicActivity.getProgressUpdater(adapter.activity));
    }
}

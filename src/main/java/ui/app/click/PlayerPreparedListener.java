/*
 * When preparation finishes, closes the shared loading dialog and starts
 * ToolMenuDispatcher.mediaPlayer, so that static player is expected to be the one being prepared.
 */
package ui.app.click;

import android.media.MediaPlayer;

import app.utils.AppUtils;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mp) {
        AppUtils.loadingDialog.dismiss();
        ToolMenuDispatcher.mediaPlayer.start();
    }
}

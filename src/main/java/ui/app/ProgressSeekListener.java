/*
 * Lets the user seek within the playing track. Only the end of a drag acts, moving both the lyric
 * view and the activity's media player to the seek bar position.
 */
package ui.app;

import android.widget.SeekBar;

import me.wcy.lrcview.LrcView;

import lyric.LrcUpdater;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final MusicPlayResponseHandler handler;

    public ProgressSeekListener(MusicPlayResponseHandler handler) { this.handler = handler; }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LrcView lrcView = MusicActivity.getLrcView(handler.requestState.adapter.activity);
        // Progress is in milliseconds because the bar's max is set to the player duration, so the
        // same value serves both the lyric view and seekTo.
        long progress = seekBar.getProgress();
        lrcView.post(new LrcUpdater(1, progress, lrcView));
        MusicActivity.getMediaPlayer(handler.requestState.adapter.activity).seekTo(seekBar.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
}

/*
 * Polls the music player for type 1; other types do nothing. Each run reads the playback position,
 * posts it to the lyric view and moves the seek bar while playing. It then reschedules itself on
 * the activity's handler 300 ms later, whether or not playback is active.
 */
package ui.app;

import androidx.appcompat.app.AppCompatActivity;

import me.wcy.lrcview.LrcView;

import lyric.LrcUpdater;

public final class ProgressUpdater implements Runnable {
   public final int type;
   public final AppCompatActivity activity;

   public ProgressUpdater(AppCompatActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch (this.type) {
         case 1:
            MusicActivity musicActivity = (MusicActivity) this.activity;
            if (MusicActivity.getMediaPlayer(musicActivity).isPlaying()) {
               long currentPosition = MusicActivity.getMediaPlayer(musicActivity).getCurrentPosition();
               LrcView lrcView = MusicActivity.getLrcView(musicActivity);
               lrcView.post(new LrcUpdater(1, currentPosition, lrcView));
               // The position is in milliseconds and cast to int, so the seek bar's maximum must
               // use the same unit.
               MusicActivity.getSeekBar(musicActivity).setProgress((int) currentPosition);
            }

            // keeps lyrics and seek bar in sync while playing
            MusicActivity.getHandler(musicActivity).postDelayed(this, 300L);
         default:
      }
   }
}

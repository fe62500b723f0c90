/*
 * Plays the video stored by VideoWallpaperActivity on the wallpaper surface, looping it. Each
 * engine creates its MediaPlayer when the surface appears, reading the "uri" and "sound"
 * preferences at that time. It pauses and resumes with visibility and releases the player when the
 * surface goes away.
 */
package ui.app;

import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/** The live wallpaper of VideoWallpaperActivity: plays the chosen video, looping, on the wallpaper surface. */
public class VideoWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    /**
     * The player exists only between surface creation and destruction; null means there is no
     * video to play.
     */
    class VideoEngine extends Engine {
        private MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // The preferences are read only here, so a new URI or sound setting takes effect the
            // next time a surface is created.
            String uri = VideoWallpaperActivity.prefs(VideoWallpaperService.this).getString("uri", "");
            // With no stored URI the player stays null, and the visibility and destroy callbacks
            // do nothing.
            if (uri.isEmpty()) return;
            try {
                player = new MediaPlayer();
                player.setSurface(holder.getSurface());
                player.setDataSource(VideoWallpaperService.this, Uri.parse(uri));
                player.setLooping(true);
                // Sound on gives full volume (1) on both channels, otherwise 0, so the video plays
                // muted.
                float volume = VideoWallpaperActivity.prefs(VideoWallpaperService.this).getBoolean("sound", false) ? 1f : 0f;
                player.setVolume(volume, volume);
                // prepareAsync does not block the engine; playback starts only once the prepared
                // callback fires.
                player.setOnPreparedListener(MediaPlayer::start);
                player.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Guards against the case where no video was stored or setup failed before the player
            // was created.
            if (player == null) return;
            if (visible) player.start();
            else player.pause();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            if (player != null) {
                // Setting the field to null after release stops a later visibility change from
                // touching the released player.
                player.release();
                player = null;
            }
            super.onSurfaceDestroyed(holder);
        }
    }
}

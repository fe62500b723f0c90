package lyric;

import me.wcy.lrcview.LrcView;

/**
 * Moves the lyric view to a play position; posted to the view by the music player's progress
 * updater and seek listener (type 1).
 */
public final class LrcUpdater implements Runnable {
    public final int type;
    public final long position;
    public final LrcView lrcView;

    public LrcUpdater(int type, long position, LrcView lrcView) {
        this.type = type;
        this.position = position;
        this.lrcView = lrcView;
    }

    @Override
    public void run() {
        switch (type) {
            case 1:
                lrcView.updateTime(position);
                return;
            default:
        }
    }
}

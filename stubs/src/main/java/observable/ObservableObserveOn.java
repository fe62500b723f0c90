package observable;

import app.media.MediaUtils;
import reactive.TaskScheduler;

/** Stand-in for a library piece that only uncalled members of app.media.MediaUtils use: source observed on a scheduler with a buffer. */
public final class ObservableObserveOn extends MediaUtils {
    public final MediaUtils source;
    public final TaskScheduler scheduler;
    public final int bufferSize;

    public ObservableObserveOn(MediaUtils source, TaskScheduler scheduler, int bufferSize) {
        this.source = source;
        this.scheduler = scheduler;
        this.bufferSize = bufferSize;
    }

    @Override
    public void onError(String message, Exception exception) {
    }
}

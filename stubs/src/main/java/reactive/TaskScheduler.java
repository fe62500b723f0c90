package reactive;

/** Stand-in for a library piece that only uncalled members of app.media.MediaUtils use: the scheduler type that observeOn takes. */
public interface TaskScheduler {
}

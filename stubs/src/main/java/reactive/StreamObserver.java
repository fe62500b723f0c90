package reactive;

/** Stand-in for a library piece that only uncalled members of app.media.MediaUtils use: the observer type that subscribe takes. */
public interface StreamObserver {
}

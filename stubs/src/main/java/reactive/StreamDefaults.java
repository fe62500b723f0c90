package reactive;

/** Stand-in for a library piece that only uncalled members of app.media.MediaUtils use: the default buffer size. */
public final class StreamDefaults {
    public static final int bufferSize = 128;
}

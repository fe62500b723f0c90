package validation;

/** Stand-in for a library piece that only uncalled members of app.media.MediaUtils use: argument checks. */
public final class Checks {
    public static int verifyPositive(int value) {
        if (value <= 0) {
            throw new IllegalArgumentException("bufferSize > 0 required but it was " + value);
        }
        return value;
    }
}

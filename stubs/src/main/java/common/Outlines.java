package common;

/** Stand-in for a library piece that only uncalled members of app.media.MediaUtils use (a check of unknown body, called before an argument is rejected). */
public final class Outlines {
    public static void checkElement(Object element) {
    }
}

package decoder;

/** Blur defaults. */
public final class BitmapDecoder {
    public static int defaultRadius = 25;

    private BitmapDecoder() {
    }
}

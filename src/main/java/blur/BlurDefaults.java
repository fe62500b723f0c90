/*
 * Mutable and static, so a change here affects every later reader.
 */
package blur;

/** The blur radius a picture starts with. */
public final class BlurDefaults {
    public static int defaultRadius = 25;

    private BlurDefaults() {
    }
}

package options;

/** How a picture is blurred: the radius in pixels. */
public final class BlurOptions {
    public int radius = blur.BlurDefaults.defaultRadius;
}

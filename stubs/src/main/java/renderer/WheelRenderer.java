package renderer;

/**
 * Stand-in for the colour picker's wheel renderer (com.flask:colorpicker, not served) under the
 * relocated name the app uses. type: 0 flower, 1 circle; the stand-in view draws both as a hue
 * and saturation disc.
 */
public class WheelRenderer {
    public final int type;

    public WheelRenderer(int type) {
        this.type = type;
    }
}

/*
 * A process-wide list that register appends to, with no removal or de-duplication, so a label
 * added twice appears twice.
 */
package watermark;

import java.util.ArrayList;
import java.util.List;

/** Keeps the image labels TextWatermark is given (the watermark screen passes none). */
public final class ImageLabels {
    public static final List<Object> registered = new ArrayList<>();

    private ImageLabels() {
    }

    public static void register(Object label) {
        registered.add(label);
    }
}

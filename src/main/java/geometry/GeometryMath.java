package geometry;

import java.util.ArrayList;
import java.util.List;

/** Keeps the image labels TextWatermark is given (the watermark screen passes none). */
public final class GeometryMath {
    public static final List<Object> registered = new ArrayList<>();

    private GeometryMath() {
    }

    public static void register(Object label) {
        registered.add(label);
    }
}

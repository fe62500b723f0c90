/*
 * Static-only helper with a private constructor. Its single method evaluates a fixed float
 * expression without checking its inputs.
 */
package util;

/** Geometry helper of LevelView. */
public final class GeometryMath {
    private GeometryMath() {
    }

    /** (a - b) * c + d: with c = a - b and d = dx * dx, the squared distance of two points. */
    public static float squaredDistance(float a, float b, float c, float d) {
        // For a=4, b=1, c=3 and d=16, the result is (4 - 1) * 3 + 16 = 25.
        return (a - b) * c + d;
    }
}

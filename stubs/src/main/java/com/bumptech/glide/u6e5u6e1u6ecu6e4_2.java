package com.bumptech.glide;

import renderer.WheelRenderer;

/**
 * Stand-in for the colour picker's renderer factory (com.flask:colorpicker, not served), kept
 * under the obfuscated name the app calls: ۦۗۢ(type) gives the wheel renderer of that type.
 */
public final class u6e5u6e1u6ecu6e4_2 {
    private u6e5u6e1u6ecu6e4_2() {
    }

    public static WheelRenderer ۦۗۢ(int type) {
        return new WheelRenderer(type);
    }
}

package com.flask.colorpicker.builder;

import renderer.WheelRenderer;

/**
 * Stand-in for the colour picker's renderer factory (com.flask:colorpicker, not served):
 * getRenderer(type) gives the wheel renderer of that type.
 */
public final class ColorWheelRendererBuilder {
    private ColorWheelRendererBuilder() {
    }

    /**
     * The library's factory takes a WHEEL_TYPE here, not an int.
     */
    public static WheelRenderer getRenderer(int type) {
        return new WheelRenderer(type);
    }
}

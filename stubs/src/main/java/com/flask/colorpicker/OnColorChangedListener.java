package com.flask.colorpicker;

/** Stand-in for the colour picker's change listener (com.flask:colorpicker, not served). */
public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}

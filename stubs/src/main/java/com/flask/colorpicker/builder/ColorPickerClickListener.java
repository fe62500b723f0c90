package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Stand-in for the colour picker's positive-button listener (com.flask:colorpicker, not served). */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}

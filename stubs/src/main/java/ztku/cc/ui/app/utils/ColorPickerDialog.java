package ztku.cc.ui.app.utils;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Stand-in for the colour picker's dialog builder (com.flask:colorpicker, not served) under the
 * name the app uses: a Material dialog holding one ColorPickerView; the positive button reports
 * the chosen colour.
 */
public class ColorPickerDialog {
    public final MaterialAlertDialogBuilder builder;
    public final ColorPickerView colorPickerView;
    /**
     * These flags are never read in the stub, so unlike the library's builder it adds no colour
     * edit field or alpha slider when they are set.
     */
    public boolean colorEditEnabled;
    public boolean alphaSliderEnabled;

    public ColorPickerDialog(Context context) {
        builder = new MaterialAlertDialogBuilder(context);
        colorPickerView = new ColorPickerView(context);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(colorPickerView);
        builder.setView(frame);
    }

    public ColorPickerDialog initialColor(int color) {
        colorPickerView.setInitialColor(color);
        return this;
    }

    public ColorPickerDialog setOnColorChangedListener(OnColorChangedListener listener) {
        colorPickerView.setOnColorChangedListener(listener);
        return this;
    }

    public ColorPickerDialog setPositiveButton(String text, ColorPickerClickListener listener) {
        builder.setPositiveButton(text, (dialog, which) ->
                listener.onClick(dialog, colorPickerView.getSelectedColor(), new Integer[]{colorPickerView.getSelectedColor()}));
        return this;
    }

    public AlertDialog build() {
        return builder.create();
    }
}

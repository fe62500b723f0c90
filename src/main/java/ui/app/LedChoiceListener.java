/*
 * Passes a color-picker dialog's confirm result (the dialog, the chosen item and the choices
 * array) to the LED screen's mode handler when mode is 0, and to its speed handler for every other
 * value.
 */
package ui.app;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

public final class LedChoiceListener implements ColorPickerClickListener {

    public final int mode;
    public final LedActivity host;

    public LedChoiceListener(LedActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, Integer[] choices) {
        switch (this.mode) {
            case 0:
                LedActivity.onModeChoice(this.host, dialog, which, choices);
                return;
            default:
                LedActivity.onSpeedChoice(this.host, dialog, which, choices);
        }
    }
}

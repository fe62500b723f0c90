/*
 * Starts or stops a looping vibration pattern on a given Vibrator when a button is clicked; a
 * mode-0 listener cancels whatever that Vibrator is playing, including a loop started by a
 * listener of another mode.
 */
package ui.app.click;

import android.os.Vibrator;
import android.view.View;

public final class VibrateButtonListener implements View.OnClickListener {
    public final int mode;
    public final Vibrator vibrator;

    public VibrateButtonListener(Vibrator vibrator, int mode) {
        this.mode = mode;
        this.vibrator = vibrator;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 stops any vibration; every other mode starts the repeating pattern.
        switch (this.mode) {
            case 0:
                this.vibrator.cancel();
                return;
            default:
                // Waits 100 ms, vibrates 100 ms, waits 100 ms, vibrates 1000 ms; repeat index 0
                // loops until cancel().
                this.vibrator.vibrate(new long[]{100, 100, 100, 1000}, 0);
                return;
        }
    }
}

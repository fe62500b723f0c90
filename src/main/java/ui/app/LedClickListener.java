/*
 * Sends a click on the LED screen to one of four static activity handlers by mode: 0 color, 1
 * speed, 2 power, and any other value mode, so one listener class serves each button.
 */
package ui.app;

import android.view.View;

public final class LedClickListener implements View.OnClickListener {

    public final int mode;
    public final LedActivity host;

    public LedClickListener(LedActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                LedActivity.onColorClick(this.host, view);
                return;
            case 1:
                LedActivity.onSpeedClick(this.host, view);
                return;
            case 2:
                LedActivity.onPowerClick(this.host, view);
                return;
            default:
                LedActivity.onModeClick(this.host, view);
        }
    }
}

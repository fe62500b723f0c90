/*
 * Dispatches clicks on the lucky-wheel screen by mode: 0 spins, 1 resets, and any other value
 * saves, each through a static activity handler given the clicked view.
 */
package ui.app;

import android.view.View;

public final class LuckyWheelClickListener implements View.OnClickListener {

    public final int mode;
    public final LuckyWheelActivity host;

    public LuckyWheelClickListener(LuckyWheelActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                LuckyWheelActivity.onSpinClick(this.host, view);
                return;
            case 1:
                LuckyWheelActivity.onResetClick(this.host, view);
                return;
            default:
                LuckyWheelActivity.onSaveClick(this.host, view);
        }
    }
}

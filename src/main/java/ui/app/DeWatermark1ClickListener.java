package ui.app;

import android.view.View;

/**
 * type 0 saves, 1 shares and 2 picks. Any other value resets. Each handler receives the clicked
 * view.
 */
public final class DeWatermark1ClickListener implements View.OnClickListener {

    public final DeWatermark1Activity activity;
    public final int type;

    public DeWatermark1ClickListener(DeWatermark1Activity deWatermark1Activity, int i) {
        this.type = i;
        this.activity = deWatermark1Activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        DeWatermark1Activity deWatermark1Activity = this.activity;
        switch (i) {
            case 0:
                DeWatermark1Activity.onSaveClick(deWatermark1Activity, view);
                return;
            case 1:
                DeWatermark1Activity.onShareClick(deWatermark1Activity, view);
                return;
            case 2:
                DeWatermark1Activity.onPickClick(deWatermark1Activity, view);
                return;
            default:
                DeWatermark1Activity.onResetClick(deWatermark1Activity, view);
                return;
        }
    }
}

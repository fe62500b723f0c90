/*
 * Maps clicks to DeWatermark1Activity by type: 0 calls onSaveClick, 1 onShareClick, 2 onPickClick,
 * and any other value onResetClick. Each handler gets the stored activity and the clicked view, so
 * one instance serves one button.
 */
package ui.app;

import android.view.View;

public final class DeWatermark1ClickListener implements View.OnClickListener {

    public final DeWatermark1Activity activity;
    public final int type;

    public DeWatermark1ClickListener(DeWatermark1Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                DeWatermark1Activity.onSaveClick(activity, view);
                return;
            case 1:
                DeWatermark1Activity.onShareClick(activity, view);
                return;
            case 2:
                DeWatermark1Activity.onPickClick(activity, view);
                return;
            default:
                DeWatermark1Activity.onResetClick(activity, view);
                return;
        }
    }
}

/*
 * Sends clicks to ColorPictureActivity: type 0 runs onSaveClick and any other type runs
 * onResetClick, passing the stored activity and the clicked view. The type is fixed when the
 * listener is built, so one instance serves one button.
 */
package ui.app;

import android.view.View;

public final class ColorPictureClickListener implements View.OnClickListener {

    public final ColorPictureActivity activity;
    public final int type;

    public ColorPictureClickListener(ColorPictureActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ColorPictureActivity.onSaveClick(activity, view);
                return;
            default:
                ColorPictureActivity.onResetClick(activity, view);
                return;
        }
    }
}

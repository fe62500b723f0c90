package ui.app;

import android.view.View;

/**
 * type 0 is the save button. Any other value resets the picture.
 */
public final class ColorPictureClickListener implements View.OnClickListener {

    public final ColorPictureActivity activity;
    public final int type;

    public ColorPictureClickListener(ColorPictureActivity colorPictureActivity,int i) {
        this.type = i;
        this.activity = colorPictureActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        ColorPictureActivity colorPictureActivity = this.activity;
        switch (i) {
            case 0:
                ColorPictureActivity.onSaveClick(colorPictureActivity, view);
                return;
            default:
                ColorPictureActivity.onResetClick(colorPictureActivity, view);
                return;
        }
    }
}

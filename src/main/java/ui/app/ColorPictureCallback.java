/*
 * Handles PictureCallback events for ColorPictureActivity, and only onProgress does any work. For
 * either type it creates an ARGB_8888 bitmap sized by the two seek bars and fills it with the
 * activity's colour. It stores that bitmap on the activity and shows it in the image view.
 * applyBlur and onReset return without effect.
 */
package ui.app;

import android.graphics.Bitmap;

import picture.PictureCallback;

public final class ColorPictureCallback implements PictureCallback {

    public final ColorPictureActivity activity;
    public final int type;

    public ColorPictureCallback(ColorPictureActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void applyBlur() {
        switch (this.type) {
            case 0:
                break;
            default:
                break;
        }
    }

    // Rebuilds the solid-colour bitmap at the size chosen on the two seek bars.
    @Override
    public final void onProgress(int progress) {
        switch (this.type) {
            case 0:
                // seekbar1 gives the width and seekbar2 the height, so progress values of 300 and
                // 200 yield a 300x200 bitmap; a zero on either makes createBitmap throw. The
                // bitmap is stored before getBitmap reads it back on the next lines.
                ColorPictureActivity.setBitmap(activity, Bitmap.createBitmap(activity.seekbar1.getProgress(), activity.seekbar2.getProgress(), Bitmap.Config.ARGB_8888));
                ColorPictureActivity.getBitmap(activity).eraseColor(ColorPictureActivity.getColor(activity));
                activity.img.setImageBitmap(ColorPictureActivity.getBitmap(activity));
                return;
            default:
                ColorPictureActivity.setBitmap(activity, Bitmap.createBitmap(activity.seekbar1.getProgress(), activity.seekbar2.getProgress(), Bitmap.Config.ARGB_8888));
                ColorPictureActivity.getBitmap(activity).eraseColor(ColorPictureActivity.getColor(activity));
                activity.img.setImageBitmap(ColorPictureActivity.getBitmap(activity));
                return;
        }
    }

    @Override
    public final void onReset() {
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }
}

package ui.app;

import android.graphics.Bitmap;

import picture.PictureCallback;

/**
 * applyBlur and onReset do nothing for any type. Both types rebuild the bitmap the same way on
 * progress.
 */
public final class ColorPictureCallback implements PictureCallback {

    public final ColorPictureActivity activity;
    public final int type;

    public ColorPictureCallback(ColorPictureActivity colorPictureActivity,int i) {
        this.type = i;
        this.activity = colorPictureActivity;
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
    public final void onProgress(int i) {
        switch (this.type) {
            case 0:
                ColorPictureActivity colorPictureActivity = this.activity;
                // createBitmap throws IllegalArgumentException if either seek bar is at 0, because
                // width and height must be positive. Each change allocates a fresh ARGB_8888
                // bitmap at 4 bytes per pixel, so 1000 x 1000 takes about 4 MB.
                ColorPictureActivity.setBitmap(colorPictureActivity, Bitmap.createBitmap(colorPictureActivity.seekbar1.getProgress(), colorPictureActivity.seekbar2.getProgress(), Bitmap.Config.ARGB_8888));
                // A new bitmap starts transparent, so the fill must come before it is shown.
                ColorPictureActivity.getBitmap(colorPictureActivity).eraseColor(ColorPictureActivity.getColor(colorPictureActivity));
                colorPictureActivity.img.setImageBitmap(ColorPictureActivity.getBitmap(colorPictureActivity));
                return;
            default:
                ColorPictureActivity colorPictureActivity1 = this.activity;
                ColorPictureActivity.setBitmap(colorPictureActivity1, Bitmap.createBitmap(colorPictureActivity1.seekbar1.getProgress(), colorPictureActivity1.seekbar2.getProgress(), Bitmap.Config.ARGB_8888));
                ColorPictureActivity.getBitmap(colorPictureActivity1).eraseColor(ColorPictureActivity.getColor(colorPictureActivity1));
                colorPictureActivity1.img.setImageBitmap(ColorPictureActivity.getBitmap(colorPictureActivity1));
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

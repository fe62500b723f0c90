/*
 * Runs off the UI thread to merge the images shown in the activity's tp1 and tp2 into one bitmap.
 * It flags the activity as processing, makes both bitmaps the same size, and then runs a fixed
 * chain of PixelUtils preprocess and transform steps plus row and blend filters. After each stage
 * it posts a progress fraction, ten values from 0.1 to 1.0. The result, or null, is finally handed
 * to PictureHideResultTask on the UI thread.
 */
package ui.app;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import pixel.PixelUtils;
import ztku.cc.ui.app.utils.PixelBlendFilter;
import ztku.cc.ui.app.utils.PixelRowFilter;

public final class PictureHideWorker extends Thread {
    public final PictureHideActivity activity;

    /**
     * A named constant equal to the literal 0 that run passes to PictureHideResultTask.
     */
    public static final int DEFAULT_TYPE = 0;

    public PictureHideWorker(PictureHideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PictureHideActivity.setProcessing(activity, true);

        // Both image views must currently hold a BitmapDrawable; any other drawable type makes
        // this cast throw.
        BitmapDrawable ici1 = (BitmapDrawable) activity.tp1.getDrawable();
        BitmapDrawable ici2 = (BitmapDrawable) activity.tp2.getDrawable();
        Bitmap bi1 = ici1.getBitmap();
        Bitmap bi2 = ici2.getBitmap();

        // The bitmap with more bytes is scaled to the other's width and height so later pixel
        // loops can index both alike. With equal byte counts bi2 is still scaled to bi1's size when
        // the two differ in shape, as a portrait and a landscape picture of one resolution do.
        if (bi1.getByteCount() > bi2.getByteCount()) {
            // Example: if bi1 is 1000×1000 (4,000,000 bytes at 4 bytes per pixel) and bi2 is
            // 500×800 (1,600,000 bytes), bi1 is scaled down to 500×800.
            bi1 = PixelUtils.scaleBitmap(bi1, bi2.getWidth(), bi2.getHeight());
        } else if (bi1.getByteCount() < bi2.getByteCount()
                || bi1.getWidth() != bi2.getWidth() || bi1.getHeight() != bi2.getHeight()) {
            bi2 = PixelUtils.scaleBitmap(bi2, bi1.getWidth(), bi1.getHeight());
        }
        // The worker itself is the target given to every postProgress call.
        PictureHideWorker progressUpdater = this;

        // Stays null when either bitmap fails isValid, and that null is what reaches the result
        // task.
        Bitmap finalI = null;
        // Blend the two images in steps, reporting progress after each one
        if (PixelUtils.isValid(bi1) && PixelUtils.isValid(bi2)) {
            PixelUtils.postProgress(progressUpdater, 1 * 0.1f);
            PixelUtils.preprocess(bi1);
            PixelUtils.postProgress(progressUpdater, 2 * 0.1f);
            PixelUtils.transform(bi1, true);
            PixelUtils.postProgress(progressUpdater, 3 * 0.1f);
            int pixels1[] = new int[bi1.getWidth() * bi1.getHeight()];
            PixelUtils.forEachPixel(bi1, new PixelRowFilter(bi1.getWidth(), 2, pixels1));
            // The filtered row pixels are written back into bi1, so every later step that reads
            // bi1 sees this filtered version, not the original.
            bi1.setPixels(pixels1, 0, bi1.getWidth(), 0, 0, bi1.getWidth(), bi1.getHeight());
            PixelUtils.postProgress(progressUpdater, 4 * 0.1f);
            PixelUtils.preprocess(bi2);
            PixelUtils.postProgress(progressUpdater, 5 * 0.1f);
            PixelUtils.transform(bi2, false);
            PixelUtils.postProgress(progressUpdater, 6 * 0.1f);
            // The array is sized from bi1 and not bi2, which works only because the scaling above
            // made both bitmaps the same size.
            int pixels2[] = new int[bi1.getWidth() * bi1.getHeight()];
            Bitmap finalI1 = Bitmap.createBitmap(bi1.getWidth(), bi1.getHeight(), Bitmap.Config.ARGB_8888);
            // Blends each pixel of bi1 with bi2 in mode 0 into pixels2, which then fills the new
            // bitmap finalI1.
            PixelUtils.forEachPixel(bi1, new PixelBlendFilter(bi2, pixels2, bi1.getWidth(), 0));
            finalI1.setPixels(pixels2, 0, bi1.getWidth(), 0, 0, bi1.getWidth(), bi1.getHeight());
            PixelUtils.postProgress(progressUpdater, 7 * 0.1f);
            int pixels1_1[] = new int[finalI1.getWidth() * finalI1.getHeight()];
            Bitmap finalI1_1 = Bitmap.createBitmap(finalI1.getWidth(), finalI1.getHeight(), Bitmap.Config.ARGB_8888);
            // A row filter with mode 0 on finalI1 gives finalI1_1; finalI1 itself is left
            // unchanged, so the next blend still reads it.
            PixelUtils.forEachPixel(finalI1, new PixelRowFilter(finalI1.getWidth(), 0, pixels1_1));
            finalI1_1.setPixels(pixels1_1, 0, finalI1.getWidth(), 0, 0, finalI1.getWidth(), finalI1.getHeight());
            PixelUtils.postProgress(progressUpdater, 8 * 0.1f);
            int pixels2_1[] = new int[finalI1.getWidth() * finalI1.getHeight()];
            Bitmap finalI1_2 = Bitmap.createBitmap(finalI1.getWidth(), finalI1.getHeight(), Bitmap.Config.ARGB_8888);
            // finalI1 is blended with bi2 again, this time in mode 2, to give finalI1_2.
            PixelUtils.forEachPixel(finalI1, new PixelBlendFilter(bi2, pixels2_1, finalI1.getWidth(), 2));
            finalI1_2.setPixels(pixels2_1, 0, finalI1.getWidth(), 0, 0, finalI1.getWidth(), finalI1.getHeight());
            PixelUtils.postProgress(progressUpdater, 0.9f);
            int pixels_final[] = new int[finalI1_2.getWidth() * finalI1_2.getHeight()];
            finalI = Bitmap.createBitmap(finalI1_2.getWidth(), finalI1_2.getHeight(), Bitmap.Config.ARGB_8888);
            // The last step blends finalI1_2 with the row-filtered finalI1_1 in mode 1 to produce
            // the image that is returned.
            PixelUtils.forEachPixel(finalI1_2, new PixelBlendFilter(finalI1_1, pixels_final, finalI1_2.getWidth(), 1));
            finalI.setPixels(pixels_final, 0, finalI1_2.getWidth(), 0, 0, finalI1_2.getWidth(), finalI1_2.getHeight());
            PixelUtils.postProgress(progressUpdater, 10 * 0.1f);
        }

        // Posted whether or not processing ran, so the UI thread always gets a result, possibly
        // null, after the progress updates.
        activity.runOnUiThread(new PictureHideResultTask(this, finalI, 0));
    }
}

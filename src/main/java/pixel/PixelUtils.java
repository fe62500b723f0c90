package pixel;

import android.graphics.Bitmap;
import android.graphics.Color;

import ui.app.PictureHideWorker;
import ui.app.ProgressUpdater2;

/**
 * Pixel steps of the hidden-picture maker (PictureHideWorker): picture 1 is greyed and lightened,
 * picture 2 greyed and darkened, then blended so that picture 1 shows on white and picture 2 on
 * black.
 */
public final class PixelUtils {
    private PixelUtils() {
    }

    /** What forEachPixel hands each pixel to. */
    public interface PixelFilter {
        void apply(int x, int y, int color);
    }

    /** A mutable copy of bitmap at width × height. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
    }

    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0 && bitmap.isMutable();
    }

    /** Posts the progress (0..1) to the worker's screen. */
    public static void postProgress(Object target, float progress) {
        PictureHideWorker worker = (PictureHideWorker) target;
        worker.activity.runOnUiThread(new ProgressUpdater2(worker, progress));
    }

    /** Greys the bitmap in place (luma). */
    public static void preprocess(Bitmap bitmap) {
        map(bitmap, g -> g);
    }

    /** Lightens (into 128..255) or darkens (into 0..127) a grey bitmap in place. */
    public static void transform(Bitmap bitmap, boolean lighten) {
        map(bitmap, g -> lighten ? 128 + g / 2 : g / 2);
    }

    public static void forEachPixel(Bitmap bitmap, PixelFilter filter) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) filter.apply(x, y, pixels[y * w + x]);
        }
    }

    public static int grey(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    private interface GreyMap {
        int map(int grey);
    }

    private static void map(Bitmap bitmap, GreyMap rule) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int g = rule.map(grey(pixels[i]));
            pixels[i] = Color.argb(255, g, g, g);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}

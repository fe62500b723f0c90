/*
 * Turns the picked picture grey by drawing it through a zero-saturation colour matrix onto a new
 * bitmap. The shared filter screen does the rest, and the static handlers pass button events on to
 * pick, process and save.
 */
package ui.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import app.main.R;

/** 图片转黑白: the picture with saturation 0; save under /<app_name>/图片转黑白/. */
public class PictureGreyActivity extends PictureFilterActivity {
    @Override
    protected int titleRes() {
        return R.string.pic_grey;
    }

    @Override
    protected String folder() {
        return "图片转黑白";
    }

    @Override
    protected int scanCase() {
        return 9;
    }

    @Override
    protected void wireButtons() {
        button1.setOnClickListener(new PictureGreyClickListener(this, 0));
        button2.setOnClickListener(new PictureGreyClickListener(this, 1));
        button3.setOnClickListener(new PictureGreyClickListener(this, 2));
        // Share is attached directly as a lambda, while the other three buttons go through
        // listener indices 0 to 2.
        button4.setOnClickListener(v -> share());
    }

    @Override
    protected Bitmap process(Bitmap source) {
        return grey(source);
    }

    static Bitmap grey(Bitmap source) {
        // Draws onto a fresh bitmap of the same size, so the input copy is left unchanged.
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each pixel to a weighted sum of red, green and blue and keeps alpha,
        // so pure red and pure green come out as different greys.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }

    public static void onFirstViewClick(PictureGreyActivity act, View view) {
        act.pick();
    }

    public static void onSecondViewClick(PictureGreyActivity act, View view) {
        act.processPicked();
    }

    public static void onThirdViewClick(PictureGreyActivity act, View view) {
        act.save();
    }

    public static void onMediaScanned(PictureGreyActivity act, String path, String scannedPath, Uri uri) {
        // Drops the scanned path and reports the saved path and the Uri.
        scanned(act, path, uri);
    }
}

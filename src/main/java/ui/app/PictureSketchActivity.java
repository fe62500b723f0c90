/*
 * Produces a pencil-sketch version of a picked picture by overriding PictureFilterActivity's
 * hooks. process builds the image, the four buttons pick, process, save and share, and
 * onMediaScanned passes the scan result to scanned.
 */
package ui.app;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import app.main.R;

/** 图片转素描图: grey, invert, blur, colour-dodge; save under /<app_name>/素描图/. */
public class PictureSketchActivity extends PictureFilterActivity {
    @Override
    protected int titleRes() {
        return R.string.pic_sketch;
    }

    @Override
    protected String folder() {
        return "素描图";
    }

    @Override
    protected int scanCase() {
        return 11;
    }

    @Override
    protected void wireButtons() {
        button1.setOnClickListener(v -> pick());
        button2.setOnClickListener(v -> processPicked());
        button3.setOnClickListener(v -> save());
        button4.setOnClickListener(v -> share());
    }

    @Override
    protected Bitmap process(Bitmap source) {
        Bitmap grey = PictureGreyActivity.grey(source);
        int w = grey.getWidth(), h = grey.getHeight();
        int[] base = new int[w * h];
        grey.getPixels(base, 0, w, 0, 0, w, h);
        int[] inverted = new int[w * h];
        // inverted holds plain 0–255 levels taken from the red channel, not packed colours.
        for (int i = 0; i < base.length; i++) inverted[i] = 255 - Color.red(base[i]);
        // The blur radius scales with the shorter side. For 1200x800 it is 800/60 = 13; any side
        // under 180 px floors it at 2.
        int[] blurred = PictureBlurActivity.boxBlur(inverted, w, h, Math.max(2, Math.min(w, h) / 60));
        int[] out = new int[w * h];
        for (int i = 0; i < out.length; i++) {
            int b = Color.red(base[i]), t = blurred[i];
            // Colour dodge. A blur of 255 would divide by zero, so it maps straight to white. With
            // base 100, blur 155 gives 100*255/100 = 255, and blur 55 gives 25500/200 = 127.
            int v = t >= 255 ? 255 : Math.min(255, b * 255 / (255 - t));
            out[i] = Color.rgb(v, v, v);
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    public static void onMediaScanned(PictureSketchActivity act, String path, String scannedPath, Uri uri) {
        scanned(act, path, uri);
    }
}

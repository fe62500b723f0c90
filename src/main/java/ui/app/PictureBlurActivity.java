/*
 * Loads a picked picture, blurs it in memory with repeated box blurs, and shows or saves the
 * result. bitmap always holds the unblurred original, while img shows either that original or a
 * blurred copy. Reset therefore restores the original, and save writes whatever img shows. The
 * seek bar's value, 1 to 100, is the radius PictureBlurCallback uses.
 */
package ui.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import app.main.R;

/** 毛玻璃图片生成: blurs the picked picture by the seek bar's radius (PictureBlurCallback); save under /<app_name>/毛玻璃/. */
public class PictureBlurActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ImageView img;
    public DiscreteSeekBar seekbar1;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;
    public MaterialButton button4;
    /**
     * The original picture; blurring never replaces it, only a new pick does.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_blur);
        toolbar = findViewById(R.id.toolbar);
        img = findViewById(R.id.img);
        seekbar1 = findViewById(R.id.seekbar1);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        PictureTools.toolbar(this, toolbar, R.string.pic_blur);
        seekbar1.setMin(1);
        seekbar1.setMax(100);
        seekbar1.setProgress(blur.BlurDefaults.defaultRadius);
        seekbar1.setOnProgressChangeListener(new PictureBlurCallback(this, 1));
        button1.setOnClickListener(v -> PictureTools.pick(this, PictureTools.REQ_PICK, "image/*"));
        button2.setOnClickListener(new PictureBlurClickListener(this, 0));
        button3.setOnClickListener(new PictureBlurClickListener(this, 1));
        button4.setOnClickListener(new PictureBlurClickListener(this, 2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pickedPath is asked for every result, but only a REQ_PICK result with a path replaces
        // the picture.
        String path = PictureTools.pickedPath(this, resultCode, data);
        if (requestCode == PictureTools.REQ_PICK && path != null) {
            bitmap = PictureTools.decode(path);
            img.setImageBitmap(bitmap);
        }
    }

    public static Bitmap getBitmap(PictureBlurActivity act) {
        return act.bitmap;
    }

    /** Blur with the current radius. */
    public static void onBlurClick(PictureBlurActivity act, View view) {
        if (act.bitmap == null) {
            PictureTools.noPicture(act);
            return;
        }
        new PictureBlurCallback(act, 1).applyBlur();
    }

    public static void onSaveClick(PictureBlurActivity act, View view) {
        // Needs both a loaded picture and a bitmap shown in img, since the saved image is taken
        // from img's drawable.
        if (act.bitmap == null || !(act.img.getDrawable() instanceof BitmapDrawable)) {
            PictureTools.noPicture(act);
            return;
        }
        PictureTools.saveAndScan(act, act, ((BitmapDrawable) act.img.getDrawable()).getBitmap(), "毛玻璃", 6);
    }

    /** Back to the unblurred picture. */
    public static void onResetClick(PictureBlurActivity act, View view) {
        act.img.setImageBitmap(act.bitmap);
    }

    public static void onMediaScanned(PictureBlurActivity act, String path, String scannedPath, Uri uri) {
        PictureTools.savedAlert(act, path, uri);
    }

    /** The picture blurred by radius: three box-blur passes per colour channel. */
    public static Bitmap blur(Bitmap source, int radius) {
        // Each pass costs about w·h·(2r+1) additions per direction, because every window is summed
        // afresh. A 1000×1000 picture at r = 33 needs about 67 million additions per direction,
        // per pass, per channel.
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // Alpha is blurred too, so transparent edges soften along with the colours; each channel
        // holds values 0 to 255.
        int[][] channels = new int[4][w * h];
        for (int i = 0; i < pixels.length; i++) {
            channels[0][i] = Color.alpha(pixels[i]);
            channels[1][i] = Color.red(pixels[i]);
            channels[2][i] = Color.green(pixels[i]);
            channels[3][i] = Color.blue(pixels[i]);
        }
        // The radius is split over three passes: 30 gives r = 10 per pass. Radii 1 to 5 all give r
        // = 1, because max lifts radius/3 = 0 up to 1.
        int r = Math.max(1, radius / 3);
        for (int c = 0; c < 4; c++) {
            for (int pass = 0; pass < 3; pass++) channels[c] = boxBlur(channels[c], w, h, r);
        }
        // Each value is a mean of values in 0 to 255, so it stays in range for Color.argb.
        for (int i = 0; i < pixels.length; i++) pixels[i] = Color.argb(channels[0][i], channels[1][i], channels[2][i], channels[3][i]);
        // A new bitmap is returned; source is only read.
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** One box blur (horizontal then vertical) of a w × h channel. */
    public static int[] boxBlur(int[] in, int w, int h, int r) {
        int[] tmp = new int[w * h];
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sum = 0, n = 0;
                // The window is clipped at the edges and n counts only the samples taken, so
                // border pixels average fewer neighbours instead of reading out of range. At x = 0
                // with r = 2, k runs 0 to 2 and n = 3.
                for (int k = Math.max(0, x - r); k <= Math.min(w - 1, x + r); k++, n++) sum += in[y * w + k];
                // Integer division rounds down, so each pass can lower a value by up to 1.
                tmp[y * w + x] = sum / n;
            }
        }
        // The vertical pass reads tmp and writes a separate out array, so it never reads values it
        // has already changed.
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int sum = 0, n = 0;
                for (int k = Math.max(0, y - r); k <= Math.min(h - 1, y + r); k++, n++) sum += tmp[k * w + x];
                out[y * w + x] = sum / n;
            }
        }
        return out;
    }
}

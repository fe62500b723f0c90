/*
 * Turns a picked picture into a mosaic on a background thread, then lets the user copy the
 * result's path or share it. A pick goes through PictureTools, and onActivityResult shows the
 * source and calls convert. convert starts SaveBitmapThread with the seekbar's block size and a
 * PictureResultHandler. Those outside objects read and set this activity's state through the
 * static helpers. isFinish is false from the start of a conversion until dismissProgress sets it,
 * and copy and share do nothing while it is false. The output path is rebuilt from the source name
 * each time, so every conversion of one source targets the same file.
 */
package ui.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import java.io.File;

import app.main.R;
import app.utils.AppUtils;
import ztku.cc.ui.app.utils.MediaScanner;

/**
 * 图片像素化: the picked picture becomes a mosaic of the chosen block size (SaveBitmapThread with an
 * empty text), saved under /<app_name>/图片像素化/; refresh redoes it, copy gives the path, share.
 */
public class PicturePixelActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ImageView img;
    public DiscreteSeekBar seekbar1;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;
    public MaterialButton button4;
    /**
     * The picked source. It is null until the first successful pick, and convert refuses to run
     * without it.
     */
    private File imgPath;
    private MediaScanner mediaScanner;
    /**
     * False before any conversion and from the start of each one until dismissProgress. While
     * false, copy and share are inert.
     */
    private boolean isFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_pixel);
        toolbar = findViewById(R.id.toolbar);
        img = findViewById(R.id.img);
        seekbar1 = findViewById(R.id.seekbar1);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        PictureTools.toolbar(this, toolbar, R.string.mosaic);
        // The block size runs from 4 to 100 and starts at 20. The value is passed unchanged to
        // SaveBitmapThread.
        seekbar1.setMin(4);
        seekbar1.setMax(100);
        seekbar1.setProgress(20);
        button1.setOnClickListener(v -> PictureTools.pick(this, PictureTools.REQ_PICK, "image/*"));
        button2.setOnClickListener(new PicturePixelClickListener(this, 1));
        button3.setOnClickListener(new PicturePixelClickListener(this, 0));
        button4.setOnClickListener(new PicturePixelClickListener(this, 2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pickedPath returns null on cancel or on an unusable result, so the null check below also
        // covers a failed pick.
        String path = PictureTools.pickedPath(this, resultCode, data);
        if (requestCode == PictureTools.REQ_PICK && path != null) {
            imgPath = new File(path);
            img.setImageBitmap(PictureTools.decode(path));
            // Converting right away means each new pick produces output with the current block
            // size.
            convert();
        }
    }

    private void convert() {
        if (imgPath == null) {
            PictureTools.noPicture(this);
            return;
        }
        File out = getOutputFile(this);
        if (out == null) return;
        // Cleared before the thread starts, so copy or share pressed mid-run do nothing.
        isFinish = false;
        AppUtils.hideKeyboardAndShowLoading(this);
        // An empty text, the source, the output file and the seekbar value go to the thread. The
        // thread reports back through PictureResultHandler.
        new SaveBitmapThread(new PictureResultHandler(this, 0), imgPath, out, 0, "", seekbar1.getProgress()).start();
    }

    /** The output file, named as the source, under /<app_name>/图片像素化/ (null when no folder). */
    public static File getOutputFile(PicturePixelActivity act) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + act.getString(R.string.app_name) + File.separator + "图片像素化");
        // If mkdirs fails the result is null. convert then returns before showing loading or
        // starting any work.
        if (!dir.exists() && !dir.mkdirs()) return null;
        // Needs imgPath to be set; it is only reached after a pick. For example, a source named
        // a.jpg gives a.jpg inside the 图片像素化 folder.
        return new File(dir, act.imgPath.getName());
    }

    public static void dismissProgress(PicturePixelActivity act) {
        // Despite the method name, this only marks the conversion as done.
        act.isFinish = true;
    }

    public static MediaScanner getMediaScanner(PicturePixelActivity act) {
        return act.mediaScanner;
    }

    public static void setMediaScanner(PicturePixelActivity act, MediaScanner scanner) {
        act.mediaScanner = scanner;
    }

    /** Copy the output path. */
    public static void onCopyClick(PicturePixelActivity act, View view) {
        // Before any conversion has finished, this is a silent no-op.
        if (!act.isFinish) return;
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("clipboard", getOutputFile(act).getAbsolutePath()));
        Toast.makeText(act, R.string.copy_ok, Toast.LENGTH_SHORT).show();
    }

    /** Redo with the current block size. */
    public static void onRefreshClick(PicturePixelActivity act, View view) {
        // Rereads the seekbar, so a changed block size takes effect on the same source.
        act.convert();
    }

    public static void onShareClick(PicturePixelActivity act, View view) {
        if (act.isFinish) PictureTools.share(act, getOutputFile(act).getAbsolutePath());
    }
}

/*
 * Shared base for one-step picture filters. A pick decodes into bitmap and clears result, and
 * processPicked runs the subclass's process on a mutable ARGB_8888 copy. save and share both need
 * result. Subclasses supply the title, folder, scan case, the filter and the button wiring. save
 * passes result, folder() and scanCase() to saveAndScan, and scanned turns the scan callback into
 * the saved alert.
 */
package ui.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import app.main.R;

/**
 * The screen the one-step picture filters share (grey, low-poly, sketch): pick, process, save
 * under /<app_name>/<folder>/, share. Each filter gives its own process().
 */
public abstract class PictureFilterActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ImageView img;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;
    public MaterialButton button4;
    /**
     * The decoded pick; filters never get it directly, only a copy of it.
     */
    public Bitmap bitmap;
    /**
     * The filter output; it is null until processPicked runs and again after each new pick, which
     * keeps save and share from using a picture made from an earlier pick.
     */
    public Bitmap result;

    protected abstract int titleRes();

    protected abstract String folder();

    protected abstract int scanCase();

    /**
     * Gets a mutable ARGB_8888 copy that it may change or ignore; what it returns is shown and
     * kept as result.
     */
    protected abstract Bitmap process(Bitmap source);

    /** Wires the four buttons (pick, process, save, share). */
    protected abstract void wireButtons();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_filter);
        toolbar = findViewById(R.id.toolbar);
        img = findViewById(R.id.img);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        PictureTools.toolbar(this, toolbar, titleRes());
        wireButtons();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = PictureTools.pickedPath(this, resultCode, data);
        if (requestCode == PictureTools.REQ_PICK && path != null) {
            bitmap = PictureTools.decode(path);
            result = null;
            img.setImageBitmap(bitmap);
        }
    }

    void pick() {
        PictureTools.pick(this, PictureTools.REQ_PICK, "image/*");
    }

    void processPicked() {
        if (bitmap == null) {
            PictureTools.noPicture(this);
            return;
        }
        // The copy keeps the picked bitmap intact, so processing again starts from the original
        // and not from the last output. The copy is mutable and 32-bit whatever format the pick
        // decoded to.
        result = process(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        img.setImageBitmap(result);
    }

    void save() {
        if (result == null) {
            PictureTools.noPicture(this);
            return;
        }
        PictureTools.saveAndScan(this, this, result, folder(), scanCase());
    }

    void share() {
        if (result == null) {
            PictureTools.noPicture(this);
            return;
        }
        // Always writes Share.png in the filter's folder, replacing the file shared before; a null
        // path from saveBitmap skips the share.
        String path = app.utils.AppUtils.saveBitmap(result, "/" + getString(R.string.app_name) + "/" + folder() + "/", "Share.png");
        if (path != null) PictureTools.share(this, path);
    }

    /**
     * The subclasses' onMediaScanned handlers call this; the scanned path they receive is not
     * passed on.
     */
    static void scanned(PictureFilterActivity act, String path, Uri uri) {
        PictureTools.savedAlert(act, path, uri);
    }
}

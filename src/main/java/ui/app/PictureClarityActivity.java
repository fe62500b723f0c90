/*
 * Holds a picked picture, sends it off for enhancing through a background task, and saves the
 * result that comes back. onActivityResult decodes the pick into the shared bitmap field and shows
 * it in img. process refuses to start without that bitmap, and the task reads it back through
 * getImageSource as PNG base64 text. save goes ahead only while card1 is visible and imageview1
 * holds a bitmap drawable, and onMediaScanned ends the save with an alert. Subclasses change the
 * request, title, folder and scan case by overriding the four small hooks, and may wire the
 * buttons differently.
 */
package ui.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.io.ByteArrayOutputStream;

import app.main.R;
import app.utils.AppUtils;

/**
 * 图片清晰度提升: the picked picture is uploaded (PictureProcessTask 0) and the enhanced one comes
 * back into imageview1 (ResponseHandler 11); save it under /<app_name>/图片清晰度提升/.
 * PictureColoringActivity is the same screen for colourising.
 */
public class PictureClarityActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearLayout root;
    public ImageView img;
    /**
     * Hidden whenever a new picture is picked, and save works only while it is visible.
     */
    public MaterialCardView card1;
    /**
     * Shows the processed picture; save takes its bitmap from this view's drawable, not from a
     * field.
     */
    public ImageView imageview1;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;
    /**
     * The decoded pick; it is null until a pick succeeds, and it is what every upload encodes.
     */
    public Bitmap bitmap;

    /** PictureProcessTask index: 0 enhance, 1 colourise. */
    protected int taskIndex() {
        return 0;
    }

    protected int titleRes() {
        return R.string.pic_quality;
    }

    protected String folder() {
        return "图片清晰度提升";
    }

    protected int scanCase() {
        // Passed as the last argument of saveAndScan; the colourising subclass gives 8 instead.
        return 7;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_clarity);
        toolbar = findViewById(R.id.toolbar);
        root = findViewById(R.id.root);
        img = findViewById(R.id.img);
        card1 = findViewById(R.id.card1);
        imageview1 = findViewById(R.id.imageview1);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        PictureTools.toolbar(this, toolbar, titleRes());
        // Runs after the views are found, because the listeners are attached to button1 to
        // button3; a subclass override may attach other listeners.
        wireButtons();
    }

    protected void wireButtons() {
        // Each listener gets this activity and an index; the colourising subclass passes the same
        // indices in a different order to its own listener class.
        button1.setOnClickListener(new PictureClarityClickListener(this, 0));
        button2.setOnClickListener(new PictureClarityClickListener(this, 1));
        button3.setOnClickListener(new PictureClarityClickListener(this, 2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The path is worked out before the request code is checked; a null path leaves the
        // current picture and bitmap in place.
        String path = PictureTools.pickedPath(this, resultCode, data);
        if (requestCode == PictureTools.REQ_PICK && path != null) {
            bitmap = PictureTools.decode(path);
            img.setImageBitmap(bitmap);
            // Hiding the card of the previous result makes save refuse until a result is shown
            // again.
            card1.setVisibility(View.GONE);
        }
    }

    void pick() {
        PictureTools.pick(this, PictureTools.REQ_PICK, "image/*");
    }

    void process() {
        if (bitmap == null) {
            PictureTools.noPicture(this);
            return;
        }
        // Shows the loading state before the task that uses the current bitmap is started.
        AppUtils.hideKeyboardAndShowLoading(this);
        // taskIndex() picks the request, so a subclass reuses this whole path unchanged.
        new PictureProcessTask(this, this, taskIndex()).start();
    }

    void save() {
        // Both checks are needed: the card must be showing, and the drawable must be a
        // BitmapDrawable or the cast below would fail.
        if (card1.getVisibility() != View.VISIBLE || !(imageview1.getDrawable() instanceof BitmapDrawable)) {
            PictureTools.noPicture(this);
            return;
        }
        PictureTools.saveAndScan(this, this, ((BitmapDrawable) imageview1.getDrawable()).getBitmap(), folder(), scanCase());
    }

    /** Pick. */
    public static void onFirstViewClick(PictureClarityActivity act, View view) {
        act.pick();
    }

    /** Process. */
    public static void onSecondViewClick(PictureClarityActivity act, View view) {
        act.process();
    }

    /** Save. */
    public static void onThirdViewClick(PictureClarityActivity act, View view) {
        act.save();
    }

    /** The picture as the upload's "image" part: its base64 text. */
    public static Object getImageSource(PictureClarityActivity act) {
        // A null bitmap gives the empty string rather than an exception.
        return imageToBase64(loadImage(act));
    }

    public static Bitmap loadImage(PictureClarityActivity act) {
        return act.bitmap;
    }

    public static String imageToBase64(Bitmap bitmap) {
        if (bitmap == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality value, so the encoding is lossless. NO_WRAP keeps the base64
        // text on one line with no line breaks.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Shows the uploaded picture (base64) as the original. */
    public static void showResult(PictureClarityActivity act, String base64) {
        // If the bytes are not a picture, decodeByteArray gives null and img is left as it was;
        // text that is not valid base64 makes Base64.decode throw.
        Bitmap original = base64ToFile(base64);
        if (original != null) act.img.setImageBitmap(original);
    }

    public static Bitmap base64ToFile(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static void onMediaScanned(PictureClarityActivity act, String path, String scannedPath, Uri uri) {
        // The scanned path is not used; the alert gets the path that was saved and the Uri from
        // the scan.
        PictureTools.savedAlert(act, path, uri);
    }
}

/*
 * Collects two pictures in tp1 and tp2, then runs PictureHideWorker to combine them into result,
 * which is shown in img and can be saved or shared. Picks arrive through onActivityResult as
 * mutable copies. The worker reports through setProcessing and progress_bar. The processing flag
 * keeps a second run from starting while one is going, and save and share both refuse until result
 * is set.
 */
package ui.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.button.MaterialButton;

import app.main.R;

/**
 * 隐藏图制作: two pictures make one that shows the first on a white background and the second on a
 * black one (PictureHideWorker); save under /<app_name>/隐藏图/ or share.
 */
public class PictureHideActivity extends AppCompatActivity {
    /**
     * Request code for the second picture; the first uses PictureTools.REQ_PICK, and
     * onActivityResult tells the two apart by this value.
     */
    public static final int REQ_PICK2 = 102;
    public Toolbar toolbar;
    public ImageView tp1;
    public ImageView tp2;
    public ImageView img;
    public ContentLoadingProgressBar progress_bar;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;
    public MaterialButton button4;
    public MaterialButton button5;
    /**
     * Written from the worker thread and read on the UI thread, hence volatile.
     */
    public volatile boolean processing;
    /**
     * The last finished picture; PictureHideResultTask sets it, and it is null when the worker
     * could make nothing.
     */
    public Bitmap result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_hide);
        toolbar = findViewById(R.id.toolbar);
        tp1 = findViewById(R.id.tp1);
        tp2 = findViewById(R.id.tp2);
        img = findViewById(R.id.img);
        progress_bar = findViewById(R.id.progress_bar);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        button5 = findViewById(R.id.button5);
        PictureTools.toolbar(this, toolbar, R.string.pic_hide);
        // Progress runs from 0 to 100, and each run resets it to 0 before starting.
        progress_bar.setMax(100);
        button1.setOnClickListener(new PictureHideClickListener(this, 0));
        button2.setOnClickListener(new PictureHideClickListener(this, 1));
        button3.setOnClickListener(new PictureHideClickListener(this, 2));
        button4.setOnClickListener(new PictureHideClickListener(this, 3));
        button5.setOnClickListener(v -> {
            if (result == null) {
                PictureTools.noPicture(this);
                return;
            }
            // Always writes Hide-share.png, overwriting the copy shared before; a null path skips
            // the share.
            String path = app.utils.AppUtils.saveBitmap(result, "/" + getString(R.string.app_name) + "/隐藏图/", "Hide-share.png");
            if (path != null) PictureTools.share(this, path);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = PictureTools.pickedPath(this, resultCode, data);
        // A picture that cannot be decoded ends the handling here, whichever request code came
        // back.
        Bitmap picked = PictureTools.decode(path);
        if (picked == null) return;
        // The worker changes the pictures in place, so each view holds a mutable copy.
        Bitmap copy = picked.copy(Bitmap.Config.ARGB_8888, true);
        // Any other request code leaves both views unchanged.
        if (requestCode == PictureTools.REQ_PICK) tp1.setImageBitmap(copy);
        if (requestCode == REQ_PICK2) tp2.setImageBitmap(copy);
    }

    /** Called from the worker thread; the views change on the UI thread. */
    public static void setProcessing(PictureHideActivity act, boolean processing) {
        act.processing = processing;
        // The flag changes at once on the calling thread, but the views change only when the
        // posted runnable runs on the UI thread.
        act.runOnUiThread(() -> {
            act.progress_bar.setVisibility(processing ? View.VISIBLE : View.GONE);
            // Disabling the make button while a run is busy backs up the processing check in
            // onThirdViewClick.
            act.button3.setEnabled(!processing);
        });
    }

    /** Picture 1 (shown on white). */
    public static void onFirstViewClick(PictureHideActivity act, View view) {
        PictureTools.pick(act, PictureTools.REQ_PICK, "image/*");
    }

    /** Picture 2 (shown on black). */
    public static void onSecondViewClick(PictureHideActivity act, View view) {
        PictureTools.pick(act, REQ_PICK2, "image/*");
    }

    /** Make. */
    public static void onThirdViewClick(PictureHideActivity act, View view) {
        // A second tap while the worker runs does nothing.
        if (act.processing) return;
        // Both views must hold a picture before a run starts.
        if (act.tp1.getDrawable() == null || act.tp2.getDrawable() == null) {
            PictureTools.noPicture(act);
            return;
        }
        act.progress_bar.setProgress(0);
        new PictureHideWorker(act).start();
    }

    /** Save. */
    public static void onFourthViewClick(PictureHideActivity act, View view) {
        if (act.result == null) {
            PictureTools.noPicture(act);
            return;
        }
        PictureTools.saveAndScan(act, act, act.result, "隐藏图", 13);
    }
}

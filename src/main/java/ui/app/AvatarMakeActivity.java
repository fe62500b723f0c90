/*
 * Lets the user pick a picture, crops it square, shows it, and saves or shares the result. The
 * three buttons are wired through AvatarClickListener with indices 0 to 2. The state lives in two
 * fields. bitmap holds the current square, and savedPath holds the file it was last written to.
 * Save and share both fall back to askForPicture while bitmap is null. A new pick resets
 * savedPath, so share never reuses the file of an earlier picture.
 */
package ui.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.main.R;
import app.ui.activity.DialogClickListener;

/** 头像制作: pick a picture, crop it square, save it under /<app_name>/头像制作/ or share it. */
public class AvatarMakeActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ImageView img;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;
    /**
     * This stays null until a pick decodes successfully.
     */
    public Bitmap bitmap;
    /**
     * Null means the current bitmap has not been written yet. When set, share reuses this file
     * instead of writing another.
     */
    public String savedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_make);
        toolbar = findViewById(R.id.toolbar);
        img = findViewById(R.id.img);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        PictureTools.toolbar(this, toolbar, R.string.avatar_make);
        button1.setOnClickListener(new AvatarClickListener(this, 0));
        button2.setOnClickListener(new AvatarClickListener(this, 1));
        button3.setOnClickListener(new AvatarClickListener(this, 2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The path is computed for every result, but only a pick request with a non-null path is
        // acted on.
        String path = PictureTools.pickedPath(this, resultCode, data);
        if (requestCode == PictureTools.REQ_PICK && path != null) {
            Bitmap picked = PictureTools.decode(path);
            // If decoding fails, the previous bitmap and savedPath are left as they were.
            if (picked == null) return;
            bitmap = PictureTools.square(picked);
            // Clearing this makes the next share write the new square rather than send the old
            // file.
            savedPath = null;
            img.setImageBitmap(bitmap);
        }
    }

    private void askForPicture() {
        AlertDialog dialog = new MaterialAlertDialogBuilder(this).create();
        dialog.setTitle(R.string.no_picture);
        View view = View.inflate(this, R.layout.dialog_shake, null);
        dialog.setView(view);
        // The button with id cancel serves as the pick button, and the one with id ensure as the
        // close button.
        MaterialButton pick = view.findViewById(R.id.cancel);
        MaterialButton close = view.findViewById(R.id.ensure);
        pick.setText(R.string.pick_picture);
        close.setText(R.string.picker_cancel);
        pick.setOnClickListener(v -> {
            // The dialog is dismissed before the picker is launched.
            dialog.dismiss();
            onPickImage(this, v);
        });
        close.setOnClickListener(new DialogClickListener(dialog, 2));
        dialog.show();
    }

    public static void onPickImage(AvatarMakeActivity act, View view) {
        PictureTools.pick(act, PictureTools.REQ_PICK, "image/*");
    }

    public static void onSaveImage(AvatarMakeActivity act, View view) {
        if (act.bitmap == null) {
            act.askForPicture();
            return;
        }
        // Keeping the returned path lets a later share send this same file without writing again.
        act.savedPath = PictureTools.saveAndScan(act, act, act.bitmap, "头像制作", 1);
    }

    public static void onShareImage(AvatarMakeActivity act, View view) {
        if (act.bitmap == null) {
            act.askForPicture();
            return;
        }
        if (act.savedPath == null) {
            // This writes under the fixed name Image-share.png, so each share of a new picture
            // overwrites the previous shared file.
            act.savedPath = app.utils.AppUtils.saveBitmap(act.bitmap, "/" + act.getString(R.string.app_name) + "/头像制作/", "Image-share.png");
        }
        // If the write failed, nothing is shared and savedPath stays null, so the next share tries
        // writing again.
        if (act.savedPath != null) PictureTools.share(act, act.savedPath);
    }

    public static void onDialogClick2(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onMediaScanned(AvatarMakeActivity act, String path, String scannedPath, Uri uri) {
        // The media-store Uri from the scan is passed to the alert, together with the file path.
        PictureTools.savedAlert(act, path, uri);
    }
}

/*
 * Static helpers the picture screens share. They start a content pick and turn its result into a
 * path, decode files, save a bitmap and start a media scan, raise error and saved alerts, set up
 * the toolbar, share through FileProvider and centre-crop. saveAndScan opens the loading dialog
 * and savedAlert closes it. A successful save therefore ends only when the scan callback reaches
 * savedAlert, as PictureWaterActivity.onMediaScanned does. A failed save closes the dialog at
 * once.
 */
package ui.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.main.R;
import app.ui.alerter.ErrorDialog;
import app.utils.AppUtils;

/**
 * What the picture tools share: picking a picture, saving a PNG under /<app_name>/<folder>/ and
 * scanning it (MediaScanCallback), and the "saved" alert the scan ends in.
 */
final class PictureTools {
    /**
     * The shared request code; the tool screens' onActivityResult checks for it.
     */
    static final int REQ_PICK = 101;

    private PictureTools() {
    }

    static void pick(Activity act, int requestCode, String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        act.startActivityForResult(intent, requestCode);
    }

    /** The file path of a pick result, or null. */
    static String pickedPath(Activity act, int resultCode, Intent data) {
        // A cancel, a missing intent or a missing content URI all give null before any lookup.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return null;
        ArrayList<String> paths = new ArrayList<>();
        app.utils.Helpers.addPickedPath(data, act.getApplicationContext(), paths);
        // Only the first collected path is used; an empty list also gives null.
        return paths.isEmpty() ? null : paths.get(0);
    }

    static Bitmap decode(String path) {
        // decodeFile gives null for an unreadable or non-image file, so callers check the result.
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** Saves bitmap as /<app_name>/<folder>/Image-yyyy-MM-dd-HH-mm-ss-SSS.png and scans it; the scan reports to MediaScanCallback(target, path, scanCase). */
    static String saveAndScan(Activity act, Object target, Bitmap bitmap, String folder, int scanCase) {
        AppUtils.hideKeyboardAndShowLoading(act);
        // The millisecond timestamp keeps repeated saves from reusing a file name.
        String path = AppUtils.saveBitmap(bitmap, "/" + act.getString(R.string.app_name) + "/" + folder + "/",
                "Image-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + ".png");
        // A null path means the save failed. The loading dialog is closed here because no scan
        // will follow to close it.
        if (path == null) {
            AppUtils.loadingDialog.dismiss();
            errorAlert(act, R.string.save_failed);
            return null;
        }
        MediaScannerConnection.scanFile(act, new String[]{path}, null, new MediaScanCallback(target, path, scanCase));
        // Returns before the scan finishes. The user sees the saved alert only once the callback
        // runs.
        return path;
    }

    /** An error banner with the given message, e.g. R.string.save_failed. */
    static void errorAlert(Activity act, int message) {
        ErrorDialog dialog = com.tapadoo.alerter.Alerter.create(act);
        dialog.setTitle(R.string.error_title);
        dialog.setMessage(message);
        dialog.setColor(act.getResources().getColor(R.color.alert_error));
        dialog.show();
    }

    /** The end of a scan: broadcast, close the loading dialog, show where the file went. */
    static void savedAlert(Activity act, String path, Uri uri) {
        // Re-announces the scanned URI through the scan-file broadcast before telling the user.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(uri);
        act.sendBroadcast(intent);
        // The null check keeps this from throwing when no loading dialog was ever created.
        if (AppUtils.loadingDialog != null) AppUtils.loadingDialog.dismiss();
        ErrorDialog dialog = com.tapadoo.alerter.Alerter.create(act);
        dialog.setTitle(R.string.common_save);
        dialog.setMessage(act.getString(R.string.common_saved_path) + path);
        dialog.setColor(act.getResources().getColor(R.color.error_color));
        dialog.show();
    }

    /** The "choose a picture first" alert. */
    static void noPicture(Activity act) {
        errorAlert(act, R.string.no_picture);
    }

    static void toolbar(androidx.appcompat.app.AppCompatActivity act, androidx.appcompat.widget.Toolbar toolbar, int title) {
        toolbar.setTitle(act.getString(title));
        act.setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        act.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> act.onBackPressed());
    }

    static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }
    /** ACTION_SEND of a saved picture through the app's FileProvider. */
    static void share(Activity act, String path) {
        // The authority is the package name plus .fileprovider. The read grant lets the chosen app
        // open the content URI.
        Uri uri = androidx.core.content.FileProvider.getUriForFile(act, act.getPackageName() + ".fileprovider", new java.io.File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        act.startActivity(Intent.createChooser(intent, null));
    }

    /** The largest centred square of a picture. */
    static Bitmap square(Bitmap src) {
        // Example: 400x300 gives size 300 and offsets (50, 0); 300x400 gives (0, 50).
        int size = Math.min(src.getWidth(), src.getHeight());
        return Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
    }
}

package ui.app;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.ui.alerter.ErrorDialog;
import app.utils.AppUtils;
import app.main.R;

/**
 * Reports a finished media scan to the screen that saved the file. type picks the target's class.
 * Any type outside 0 to 12 uses the default branch, which needs a FragmentActivity.
 */
public final class MediaScanCallback
implements MediaScannerConnection.OnScanCompletedListener {
    public final Object target;
    public final int type;
    public final String path;

    /**
     * scannedPath is the path reported by the scanner, while the dialogs show the path given at
     * construction. Per MediaScannerConnection, uri is null if the file could not be added to the
     * media store.
     */
    @Override
    public void onScanCompleted(String scannedPath, Uri uri) {
        // The scanner calls back on its own thread; the dialogs below are shown from the main one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> onScanCompleted(scannedPath, uri));
            return;
        }
        switch (type) {
            case 12: {
                PictureWaterActivity.onMediaScanned((PictureWaterActivity) target, path, scannedPath, uri);
                return;
            }
            // Though placed among the cases, default is still taken only when no case matches.
            default: {
                FragmentActivity activity = (FragmentActivity)this.target;
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(uri);
                activity.sendBroadcast(intent);
                AppUtils.loadingDialog.dismiss();
                ErrorDialog errorDialog = com.tapadoo.alerter.Alerter.create(activity);
                errorDialog.setTitle(R.string.common_save);
                errorDialog.setMessage(activity.getString(R.string.common_saved_path) + this.path);
                errorDialog.setColor(activity.getResources().getColor(R.color.error_color));
                errorDialog.show();
                return;
            }
            case 2: {
                BiliBiliActivity.onMediaScanned((BiliBiliActivity) target, path, scannedPath, uri);
                return;
            }
            case 6: {
                PictureBlurActivity.onMediaScanned((PictureBlurActivity) target, path, scannedPath, uri);
                return;
            }
            case 11: {
                PictureSketchActivity.onMediaScanned((PictureSketchActivity) target, path, scannedPath, uri);
                return;
            }
            case 10: {
                PictureLowPolyActivity.onMediaScanned((PictureLowPolyActivity) target, path, scannedPath, uri);
                return;
            }
            case 5: {
                IconSearchActivity.Recyclerview1Adapter.onMediaScanned((IconSearchActivity.Recyclerview1Adapter) target, path, scannedPath, uri);
                return;
            }
            case 4: {
                DrawActivity.onMediaScanned((DrawActivity) target, path, scannedPath, uri);
                return;
            }
            case 8: {
                PictureColoringActivity.onMediaScanned((PictureColoringActivity) target, path, scannedPath, uri);
                return;
            }
            case 9: {
                PictureGreyActivity.onMediaScanned((PictureGreyActivity) target, path, scannedPath, uri);
                return;
            }
            case 3: {
                ColorPictureActivity.onMediaScanned((ColorPictureActivity) target, path, scannedPath, uri);
                return;
            }
            case 7: {
                PictureClarityActivity.onMediaScanned((PictureClarityActivity) target, path, scannedPath, uri);
                return;
            }
            case 1: {
                AvatarMakeActivity.onMediaScanned((AvatarMakeActivity) target, path, scannedPath, uri);
                return;
            }
            // Same steps as the default branch, but the context is reached through the task's
            // adapter. That context must be an Activity for the dialog cast.
            case 0: {
                ImageSaveCallback task = (ImageSaveCallback)this.target;
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(uri);
                Avatar1Activity.Recyclerview1Adapter adapter = task.adapter;
                adapter.activity.context.sendBroadcast(intent);
                AppUtils.loadingDialog.dismiss();
                ErrorDialog errorDialog = com.tapadoo.alerter.Alerter.create((Activity) adapter.activity.context);
                errorDialog.setTitle(R.string.common_save);
                errorDialog.setMessage(adapter.activity.getString(R.string.common_saved_path) + this.path);
                errorDialog.setColor(adapter.activity.getResources().getColor(R.color.error_color));
                errorDialog.show();
                return;
            }
        }
    }

    /**
     * Parameter order is target, path, type, unlike ResponseHandler, which takes type first.
     */
    public MediaScanCallback(Object target, String path, int type) {
        this.type = type;
        this.target = target;
        this.path = path;
    }
}

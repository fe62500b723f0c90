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
     * string is the path reported by the scanner, while the dialogs show the path given at
     * construction. Per MediaScannerConnection, uri is null if the file could not be added to the
     * media store.
     */
    @Override
    public void onScanCompleted(String string, Uri uri) {
        // The scanner calls back on its own thread; the dialogs below are shown from the main one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> onScanCompleted(string, uri));
            return;
        }
        int n = this.type;
        switch (n) {
            case 12: {
                Object object = (PictureWaterActivity)this.target;
                PictureWaterActivity.onMediaScanned((PictureWaterActivity)object, this.path, string, uri);
                return;
            }
            // Though placed among the cases, default is still taken only when no case matches.
            default: {
                FragmentActivity activity = (FragmentActivity)this.target;
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(uri);
                activity.sendBroadcast(intent);
                AppUtils.loadingDialog.dismiss();
                ErrorDialog errorDialog = com.google.android.material.internal.u6e6u6d6u6dc_2.ۦۗۦ(activity);
                errorDialog.setTitle(R.string.common_save);
                errorDialog.setMessage(activity.getString(R.string.common_saved_path) + this.path);
                errorDialog.setColor(activity.getResources().getColor(R.color.error_color));
                errorDialog.show();
                return;
            }
            case 2: {
                Object object = (BiliBiliActivity)this.target;
                BiliBiliActivity.onMediaScanned((BiliBiliActivity)object, this.path, string, uri);
                return;
            }
            case 6: {
                Object object = (PictureBlurActivity)this.target;
                PictureBlurActivity.onMediaScanned((PictureBlurActivity)object, this.path, string, uri);
                return;
            }
            case 11: {
                Object object = (PictureSketchActivity)this.target;
                PictureSketchActivity.onMediaScanned((PictureSketchActivity)object, this.path, string, uri);
                return;
            }
            case 10: {
                Object object = (PictureLowPolyActivity)this.target;
                PictureLowPolyActivity.onMediaScanned((PictureLowPolyActivity)object, this.path, string, uri);
                return;
            }
            case 5: {
                Object object = (IconSearchActivity.Recyclerview1Adapter)this.target;
                IconSearchActivity.Recyclerview1Adapter.onMediaScanned((IconSearchActivity.Recyclerview1Adapter)object, this.path, string, uri);
                return;
            }
            case 4: {
                Object object = (DrawActivity)this.target;
                DrawActivity.onMediaScanned((DrawActivity)object, this.path, string, uri);
                return;
            }
            case 8: {
                Object object = (PictureColoringActivity)this.target;
                PictureColoringActivity.onMediaScanned((PictureColoringActivity)object, this.path, string, uri);
                return;
            }
            case 9: {
                Object object = (PictureGreyActivity)this.target;
                PictureGreyActivity.onMediaScanned((PictureGreyActivity)object, this.path, string, uri);
                return;
            }
            case 3: {
                Object object = (ColorPictureActivity)this.target;
                ColorPictureActivity.onMediaScanned((ColorPictureActivity)object, this.path, string, uri);
                return;
            }
            case 7: {
                Object object = (PictureClarityActivity)this.target;
                PictureClarityActivity.onMediaScanned((PictureClarityActivity)object, this.path, string, uri);
                return;
            }
            case 1: {
                Object object = (AvatarMakeActivity)this.target;
                AvatarMakeActivity.onMediaScanned((AvatarMakeActivity)object, this.path, string, uri);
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
                ErrorDialog errorDialog = com.google.android.material.internal.u6e6u6d6u6dc_2.ۦۗۦ((Activity) adapter.activity.context);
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
    public MediaScanCallback(Object object, String string, int n) {
        this.type = n;
        this.target = object;
        this.path = string;
    }
}

/*
 * Finishes a save once the media scanner reports the file. The work first moves to the main looper
 * by reposting the same call, and type then picks the case. The QR code case hands the name, path
 * and URI to QRCodeActivity.saveQrCode. Every other case casts target to its save task or callback
 * and broadcasts a scan-file intent for the URI through the view's activity. It then dismisses the
 * shared loading dialog and shows a titled alert giving the saved path plus the file name. The
 * view's context must be an Activity and target must match type, or a cast fails.
 */
package ui.app;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ui.alerter.ErrorDialog;
import com.tapadoo.alerter.Alerter;
import app.utils.AppUtils;
import app.main.R;

public final class MediaScanCallback2 implements MediaScannerConnection.OnScanCompletedListener {

    /**
     * File name appended to the saved-path message and also passed to saveQrCode.
     */
    public final String name;
    /**
     * The object that started the save; its class must match type: SaveBitmapTask for 0,
     * GifmakerSaveTask for 1, QRCodeActivity for 2, SaveBitmapTask2 for 3, Wallpaper1SaveCallback
     * for 4, and WebPictureSaveCallback otherwise.
     */
    public final Object target;
    // Selects which screen's save callback this instance finishes.
    public final int type;
    /**
     * Its context supplies the Activity used for the broadcast and the alert.
     */
    public final View view;

    public MediaScanCallback2(View view, int type, String name, Object target) {
        this.type = type;
        this.target = target;
        this.view = view;
        this.name = name;
    }

    @Override
    public final void onScanCompleted(String scannedPath, Uri uri) {
        // The scanner calls back on its own thread; the dialogs below are shown from the main one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Reposting the same call with the same arguments means the switch below runs once,
            // and only on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> onScanCompleted(scannedPath, uri));
            return;
        }
        switch (type) {
            case 0:
                SaveBitmapTask saveBitmapTask = (SaveBitmapTask) target;
                // getClass() throws NullPointerException if target is null, before any broadcast
                // or dialog work.
                saveBitmapTask.getClass();
                // Broadcasts a scan request for the URI the scanner returned.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(uri);
                ((Activity) view.getContext()).sendBroadcast(intent);
                // The loading dialog is a shared static in AppUtils and must be set by the time
                // the scan completes, or this call throws.
                AppUtils.loadingDialog.dismiss();
                ErrorDialog showErrorDialog = Alerter.create((Activity) view.getContext());
                showErrorDialog.setTitle(R.string.common_save);
                // Case 0 reads its strings from the task's activity, which must be a
                // DeWatermarkActivity. The saved-path text and name are joined with nothing added
                // between them.
                showErrorDialog.setMessage(((DeWatermarkActivity) saveBitmapTask.activity).getString(R.string.common_saved_path) + name);
                // The alert takes the error_color resource as its colour.
                showErrorDialog.setColor(((DeWatermarkActivity) saveBitmapTask.activity).getResources().getColor(R.color.error_color));
                showErrorDialog.show();
                return;
            case 1:
                GifmakerSaveTask gifmakerSaveTask = (GifmakerSaveTask) target;
                gifmakerSaveTask.getClass();
                Intent intent2 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent2.setData(uri);
                ((Activity) view.getContext()).sendBroadcast(intent2);
                AppUtils.loadingDialog.dismiss();
                ErrorDialog errorDailog = Alerter.create((Activity) view.getContext());
                errorDailog.setTitle(R.string.common_save);
                // Cases 1, 3 and 4 and the default read strings and colours from the activity of
                // the task's adapter instead.
                errorDailog.setMessage(gifmakerSaveTask.adapter.activity.getString(R.string.common_saved_path) + name);
                errorDailog.setColor(gifmakerSaveTask.adapter.activity.getResources().getColor(R.color.error_color));
                errorDailog.show();
                return;
            case 2:
                // Case 2 skips the shared steps and passes the name, scanned path and URI straight
                // to saveQrCode.
                QRCodeActivity.saveQrCode((QRCodeActivity) target, view, name, scannedPath, uri);
                return;
            case 3:
                SaveBitmapTask2 saveBitmapTask2 = (SaveBitmapTask2) target;
                saveBitmapTask2.getClass();
                Intent intent3 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent3.setData(uri);
                ((Activity) view.getContext()).sendBroadcast(intent3);
                AppUtils.loadingDialog.dismiss();
                ErrorDialog showErrorDialog4 = Alerter.create((Activity) view.getContext());
                showErrorDialog4.setTitle(R.string.common_save);
                showErrorDialog4.setMessage(saveBitmapTask2.adapter.activity.getString(R.string.common_saved_path) + name);
                showErrorDialog4.setColor(saveBitmapTask2.adapter.activity.getResources().getColor(R.color.error_color));
                showErrorDialog4.show();
                return;
            case 4:
                Wallpaper1SaveCallback wallpaper1SaveCallback = (Wallpaper1SaveCallback) target;
                wallpaper1SaveCallback.getClass();
                Intent intent4 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent4.setData(uri);
                ((Activity) view.getContext()).sendBroadcast(intent4);
                AppUtils.loadingDialog.dismiss();
                ErrorDialog showErrorDialog5 = Alerter.create((Activity) view.getContext());
                showErrorDialog5.setTitle(R.string.common_save);
                showErrorDialog5.setMessage(wallpaper1SaveCallback.adapter.activity.getString(R.string.common_saved_path) + name);
                showErrorDialog5.setColor(wallpaper1SaveCallback.adapter.activity.getResources().getColor(R.color.error_color));
                showErrorDialog5.show();
                return;
            default:
                WebPictureSaveCallback webPictureSaveCallback = (WebPictureSaveCallback) target;
                webPictureSaveCallback.getClass();
                Intent intent5 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent5.setData(uri);
                ((Activity) view.getContext()).sendBroadcast(intent5);
                AppUtils.loadingDialog.dismiss();
                ErrorDialog showErrorDialog6 = Alerter.create((Activity) view.getContext());
                showErrorDialog6.setTitle(R.string.common_save);
                showErrorDialog6.setMessage(webPictureSaveCallback.adapter.activity.getString(R.string.common_saved_path) + name);
                showErrorDialog6.setColor(webPictureSaveCallback.adapter.activity.getResources().getColor(R.color.error_color));
                showErrorDialog6.show();
                return;
        }
    }
}

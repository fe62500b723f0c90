/*
 * Runs after the media scanner handles a file saved by WallpaperSaver. It broadcasts a scan intent
 * for the returned URI, closes the shared loading dialog and shows an Alerter banner with the
 * saved path. Both modes run the same steps; the value only tells apart which wallpaper was saved.
 * The context must be an Activity, because both the broadcast and the banner cast it.
 */
package ui.app.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import app.utils.AppUtils;
import app.ui.alerter.ErrorDialog;

import app.main.R;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final String filePath;
    public final Context context;
    public final int mode;

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        switch (this.mode) {
            case 0:
                Intent intent0 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                // The intent carries the URI the scanner returned for the file, so that it gets
                // broadcast again.
                intent0.setData(uri);
                ((Activity) this.context).sendBroadcast(intent0);

                // This is the point where a successful save closes the dialog that WallpaperSaver
                // left open.
                AppUtils.loadingDialog.dismiss();

                ErrorDialog errorDialog0 = com.tapadoo.alerter.Alerter.
                        create((Activity) this.context);
                errorDialog0.setTitle(R.string.success);
                // The message uses the path from the constructor rather than the callback's path
                // argument, so it shows exactly what saveBitmap returned.
                errorDialog0.setMessage(this.context.getString(R.string.saved_to) +
                        this.filePath);
                errorDialog0.setColor(this.context.getResources().
                        getColor(R.color.functionBackgroundColor));
                errorDialog0.show();
                return;
            // This default branch mirrors case 0 line for line, so any change to one should be
            // made to both.
            default:
                Intent intent1 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent1.setData(uri);
                ((Activity) this.context).sendBroadcast(intent1);

                AppUtils.loadingDialog.dismiss();

                ErrorDialog errorDialog1 = com.tapadoo.alerter.Alerter.
                        create((Activity) this.context);
                errorDialog1.setTitle(R.string.success);
                errorDialog1.setMessage(this.context.getString(R.string.saved_to) +
                        this.filePath);
                errorDialog1.setColor(this.context.getResources().
                        getColor(R.color.functionBackgroundColor));
                errorDialog1.show();
        }
    }

    public ScanCompletedListener(Context context, String filePath, int mode) {
        this.mode = mode;
        this.context = context;
        this.filePath = filePath;
    }
}

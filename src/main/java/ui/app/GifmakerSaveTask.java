/*
 * When the bitmap is ready, starts a background thread that writes it under the app's folder for
 * this tool with a timestamp name. The saved file is then passed to the media scanner. The scan
 * callback MediaScanCallback2 takes over with the path and this task. A failed write only closes
 * the loading dialog.
 */
package ui.app;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.View;
import app.loadstate.DispatchTask;
import app.main.R;
import app.utils.AppUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Saves a picture of the album grid: the bitmap is written on a new thread (DispatchTask case 11),
 * then scanned (MediaScanCallback2 case 1), which shows the "saved" alert.
 */
public final class GifmakerSaveTask extends SimpleTarget<Bitmap> {
    public final GifmakerPictureActivity.Recyclerview1Adapter adapter;
    public final View view;

    public GifmakerSaveTask(GifmakerPictureActivity.Recyclerview1Adapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // The bitmap is written on a new thread so the UI thread is not blocked.
        new Thread(new DispatchTask(this, this.view, 11, bitmap)).start();
    }

    public static void onBitmapSaved(GifmakerSaveTask task, View view, Bitmap bitmap) {
        // The name has millisecond precision, so saves made in quick succession get different
        // names.
        String name = "Image-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + ".png";
        String path = AppUtils.saveBitmap(bitmap, "/" + task.adapter.activity.getString(R.string.app_name) + "/快手图集下载/", name);
        // A null path means the write failed. The loading dialog is then closed on the UI thread,
        // because this runs on the worker thread.
        if (path != null) {
            MediaScannerConnection.scanFile(task.adapter.activity, new String[] {path}, null, new MediaScanCallback2(view, 1, path, task));
        } else {
            task.adapter.activity.runOnUiThread(() -> AppUtils.loadingDialog.dismiss());
        }
    }
}

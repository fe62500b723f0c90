/*
 * Saves a loaded wallpaper: onResourceReady hands the bitmap and view to a DispatchTask on a new
 * thread, and saveAndScan writes it to a time-stamped .png file in a folder named after the app,
 * then asks the media scanner to index it.
 */
package ui.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.loadstate.DispatchTask;
import app.utils.AppUtils;
import app.main.R;

// 保存壁纸图片并通知媒体库扫描
public final class Wallpaper1SaveCallback extends SimpleTarget
{
    public final Wallpaper1Activity.Recyclerview1Adapter adapter;
    public final View view;

    public Wallpaper1SaveCallback(Wallpaper1Activity.Recyclerview1Adapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }
    
    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The file work leaves Glide's callback, which runs on the main thread, for a thread of
        // its own.
        new Thread(
			new DispatchTask(this, this.view, 15, (Bitmap)resource)
		).start();
    }

    public static void saveAndScan(Wallpaper1SaveCallback callback, View view, Bitmap bitmap)
    {
        // The name holds the date and the time to the millisecond, e.g.
        // "Image-2024-05-01-09-30-00-250.png", so saves do not repeat it.
        String suffix = "Image-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + ".png";
        String path = AppUtils.saveBitmap(bitmap, "/" + callback.adapter.activity.getString(R.string.app_name) + "/壁纸大全/", suffix);

        // A null path means saving failed and the loading dialog is closed here; on success it
        // stays open and the scan result goes to MediaScanCallback2 with the view, path and
        // callback.
        if (path != null)
        {
            MediaScannerConnection.scanFile((Activity)view.getContext(), new String[]{path}, null, new MediaScanCallback2(view, 4, path, callback));
        }
        else
        {
            AppUtils.loadingDialog.dismiss();
        }
    }
}

/*
 * Saves a picture taken from a web page: when Glide delivers the bitmap, onResourceReady passes it
 * and the view to a DispatchTask on a new thread, and saveAndScan writes it to a time-stamped .png
 * file in a folder named after the app, then has the media scanner index it.
 */
package ui.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.loadstate.DispatchTask;
import app.utils.AppUtils;
import app.main.R;

// 保存网页图片并通知媒体库扫描
public final class WebPictureSaveCallback extends SimpleTarget<Bitmap>
{
    public final WebPictureActivity.Recyclerview1Adapter adapter;
    public final View view;

    public WebPictureSaveCallback(WebPictureActivity.Recyclerview1Adapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }
    
    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
    {
        // Started on its own thread so writing the file stays off the main thread that Glide calls
        // back on.
        new Thread(
			new DispatchTask(this, this.view, 16, resource)
		).start();
    }

    public static void saveAndScan(WebPictureSaveCallback callback, View view, Bitmap bitmap)
    {
        // Names carry the date and the time to the millisecond, e.g.
        // "Image-2024-05-01-14-05-09-250.png", so a later save does not overwrite an earlier one.
        String suffix = "Image-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + ".png";
        String path = AppUtils.saveBitmap(bitmap, "/" + callback.adapter.activity.getString(R.string.app_name) + "/网页图片提取/", suffix);

        // Only a null path closes the loading dialog here; a saved file goes to MediaScanCallback2
        // with the view, path and callback.
        if (path != null)
        {
            MediaScannerConnection.scanFile((Activity)view.getContext(), new String[]{path}, null, new MediaScanCallback2(view, 5, path, callback));
        }
        else
        {
            AppUtils.loadingDialog.dismiss();
        }
    }
}

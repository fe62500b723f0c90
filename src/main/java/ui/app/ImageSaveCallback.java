/*
 * Receives a loaded image from Glide as a SimpleTarget, writes it as a PNG into a folder named
 * after the app, then asks the media scanner to index the saved file. The adapter supplies the app
 * name and scan context, while the view's context is used for the save.
 */
package ui.app;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.download.CommonUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.main.R;

public final class ImageSaveCallback extends SimpleTarget {
    public final View view;
    public final Avatar1Activity.Recyclerview1Adapter adapter;

    public ImageSaveCallback(Avatar1Activity.Recyclerview1Adapter adapter, View view) {
        super();
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The cast assumes the Glide request loads a Bitmap; any other resource type throws
        // ClassCastException here.
        Bitmap bitmap = (Bitmap) resource;
        // The name holds the date and the time to the millisecond, e.g.
        // Image-2024-05-01-14-05-09-250.png, so saves do not share a name.
        String file = CommonUtils.saveBitmap(view.getContext(), bitmap, "/" + adapter.activity.getString(R.string.app_name) + "/头像大全/", "Image-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + ".png");
        MediaScannerConnection.scanFile(adapter.activity.context, new String[]{file}, null, new MediaScanCallback(this, file, 0));
    }
}

package ui.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.View;

import app.loadstate.DispatchTask;
import app.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import app.main.R;

public final class SaveBitmapTask2 extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
	
	public final SgameActivity.Recyclerview2Adapter adapter;
	public final View view;
	
	public SaveBitmapTask2(SgameActivity.Recyclerview2Adapter adapter, View view) {
		super();
		this.adapter = adapter;
		this.view = view;
	}
	
	@Override
	public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
		// Saving runs on a new thread so this callback returns at once.
		(new Thread(new DispatchTask(this, view, 14, resource))).start();
	}
	
	public static void saveBitmap(SaveBitmapTask2 task, View view, Bitmap bitmap) {
		SgameActivity.Recyclerview2Adapter adapter = task.adapter;
		String filePath = adapter.activity.getString(R.string.app_name);
		
		// save bitmap
		String savedPath = AppUtils.saveBitmap(bitmap, ("/" + filePath + "/王者荣耀图集/"), ("Image-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + ".png"));
		// The file was named from the save date and time to the millisecond, so saves do not share a name.
		if (savedPath != null) {
			MediaScannerConnection.scanFile((Activity)view.getContext(), new String[] {savedPath}, null, new MediaScanCallback2(view, 3, savedPath, task));
		} else {
			// A null path means nothing was saved, so the loading dialog is closed without a media
			// scan.
			AppUtils.loadingDialog.dismiss();
		}
	}
	
}

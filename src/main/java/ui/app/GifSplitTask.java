/*
 * Splits a GIF into frames on a background task, then reports where the frames were saved.
 * doInBackground decodes the file at the path held by the GIF activity. Each frame is saved as a
 * PNG under a folder built from the app name and the given subfolder, and the media scanner is
 * asked to index each file. onPostExecute then closes the shared loading dialog and shows an alert
 * naming that folder.
 */
package ui.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.ui.alerter.ErrorDialog;
import gif.GifDecoder;
import task.BaseTask;
import app.utils.AppUtils;
import app.main.R;
import app.ui.activity.MediaScanListener;

public final class GifSplitTask extends BaseTask {
   public final GifActivity activity;
   public final String folder;

   public GifSplitTask(GifActivity activity, Activity context, String folder) {
      super(6, context);
      this.activity = activity;
      this.folder = folder;
   }

   @Override
   public final void doInBackground() {
      try {
         ArrayList bitmaps = GifDecoder.decode(new FileInputStream(GifActivity.getGifPath(activity)));
         int size = bitmaps.size();

         // every frame is saved as a PNG and handed to the media scanner
         for (int i = 0; i < size; i++) {
            MediaScannerConnection.scanFile(
               activity,
               new String[]{
                  AppUtils.saveBitmap(
                     (Bitmap) bitmaps.get(i),
                     "/" + activity.getString(R.string.app_name) + "/Gif分解/" + this.folder + "/",
                     new File(GifActivity.getGifPath(activity)).getName() + i + ".png"
                  )
               },
               null,
               new MediaScanListener(2, this)
            );
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void onPostExecute() {
      AppUtils.loadingDialog.dismiss();
      ErrorDialog dialog = com.tapadoo.alerter.Alerter.create(activity);
      dialog.setTitle(R.string.ok);
      // This message rebuilds the same folder path used when saving, so the two strings must be
      // changed together.
      dialog.setMessage(
         activity.getString(R.string.save_path)
            + "/"
            + activity.getString(R.string.app_name)
            + "/Gif分解/"
            + this.folder
            + "/"
      );
      dialog.setColor(activity.getResources().getColor(R.color.text_blue));
      dialog.show();
   }
}

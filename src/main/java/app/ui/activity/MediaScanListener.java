/*
 * Reacts when MediaScannerConnection finishes scanning a saved file, with the reaction chosen by a
 * fixed position. The target's real type depends on that position, and each branch casts it before
 * use. Position 0 rebroadcasts the scanned URI, closes the loading dialog and shows a toast.
 * Position 1 and the default hand off to a static handler, and position 2 only sends the
 * broadcast.
 */
package app.ui.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import app.download.CommonUtils;
import ui.app.EmoticonActivity;
import ui.app.GifSplitTask;
import ui.app.SearchImageActivity;

// Handles a finished media scan for the target selected by position.
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
   /**
    * Stored as Object because its class changes by position: PhotoViewActivity for 0, an
    * EmoticonActivity adapter for 1, GifSplitTask for 2, SearchImageActivity otherwise.
    */
   public final Object target;
   
   public final int position;
   
   public MediaScanListener(int position,Object target) {
      this.position=position;
      this.target=target;
   }
   
   @Override
   public final void onScanCompleted(String path,Uri uri) {
      switch(this.position) {
         case 0: {
            PhotoViewActivity photoActivity= (PhotoViewActivity) this.target;
            Intent intent=new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(uri);
            photoActivity.sendBroadcast(intent);
            CommonUtils.loadDialog.dismiss();
            // The scanner reports on one of its own threads; a toast needs the main thread
            photoActivity.runOnUiThread(() -> Toast.makeText(photoActivity,"已保存到相册~",Toast.LENGTH_SHORT).show());
            break;
         }
         case 1: EmoticonActivity.Recyclerview1Adapter.onImageScanned((EmoticonActivity.Recyclerview1Adapter) this.target,path,uri);
            break;
         // A GifSplitTask is not a Context itself, so the broadcast goes through its context
         // field; no dialog or toast is shown here.
         case 2: {
            GifSplitTask splitTask= (GifSplitTask) this.target;
            Intent intent=new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(uri);
            splitTask.context.sendBroadcast(intent);
            break;
         }
         // Any other position, including negatives, is cast to SearchImageActivity, so a wrong
         // target type fails with a ClassCastException.
         default: SearchImageActivity.onImageScanned((SearchImageActivity) this.target,path,uri);
      }
   }
}

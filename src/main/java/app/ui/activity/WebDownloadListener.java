/*
 * Forwards WebView download starts to the static downloadFile of the screen that owns the
 * listener. The URL, user agent, content disposition, MIME type and length are passed on
 * unchanged.
 */
package app.ui.activity;

import android.webkit.DownloadListener;

import androidx.appcompat.app.AppCompatActivity;

// Routes a download start to BrowserActivity (position 0) or TaskActivity.
public final class WebDownloadListener implements DownloadListener {
   public final int position;
   
   public final AppCompatActivity activity;
   
   public WebDownloadListener(AppCompatActivity activity,int position) {
      this.position=position;
      this.activity=activity;
   }
   
   @Override
   public final void onDownloadStart(String url,String userAgent,String contentDisposition,String mimeType,long contentLength) {
      switch(this.position) {
         case 0: BrowserActivity.downloadFile((BrowserActivity) this.activity,url,userAgent,contentDisposition,mimeType,contentLength);
            break;
         // Every position other than 0 lands here. The cast throws ClassCastException unless the
         // activity really is a TaskActivity.
         default: TaskActivity.downloadFile((TaskActivity) this.activity,url,userAgent,contentDisposition,mimeType,contentLength);
      }
   }
}

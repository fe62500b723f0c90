/*
 * Asks the platform media scanner to index one file path, using the Context given at construction.
 */
package ztku.cc.ui.app.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Makes a saved file visible to the media library. */
public final class MediaScanner {
    public final Context context;

    public MediaScanner(Context context) {
        this.context = context;
    }

    public void scan(String path) {
        // Passing null MIME types lets the scanner judge the type from the file, and the null
        // callback means the caller is never told when scanning ends.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}

/*
 * Saves the current wallpaper as a PNG file when mode is 0, or the lock-screen wallpaper for any
 * other mode. It reads the wallpaper through a file descriptor, decodes it to a bitmap and writes
 * it with AppUtils.saveBitmap under a folder named after the app. A successful save is passed to
 * the media scanner with a ScanCompletedListener, which closes the shared AppUtils.loadingDialog.
 * Every early exit closes that dialog here instead, so the caller is expected to show it before
 * this runs. The context must be an Activity, because it is cast for the scan call.
 */
package ui.app.click;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.core.content.ContextCompat;

import app.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.main.R;

public final class WallpaperSaver implements Runnable {
    public final Context context;
    /**
     * Selects which wallpaper is saved: 0 is the desktop wallpaper, and any other value is the
     * lock-screen wallpaper.
     */
    public final int mode;

    public WallpaperSaver(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WallpaperManager wm = WallpaperManager.getInstance(this.context);

                ContextCompat.checkSelfPermission(this.context, "android.permission.READ_EXTERNAL_STORAGE");
                ParcelFileDescriptor pfd = null;
                // The descriptor is fetched only on API 24 and above. On older devices it stays
                // null and the method takes the early return below.
                if (Build.VERSION.SDK_INT >= 24) {
                    pfd = androidx.dynamicanimation.animation.u6e6u6d6u6eb_2.ۦۗۨ(wm);
                }
                // No desktop wallpaper file to read (none below API 24): nothing to save.
                if (pfd == null) {
                    AppUtils.loadingDialog.dismiss();
                    return;
                }
                // The bitmap is decoded while the descriptor is still open, because decoding reads
                // the image through it.
                Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());

                try {
                    // A failed close is ignored, since the image is already decoded into memory.
                    pfd.close();
                } catch (Exception e) {
                }

                // With an app name of "X", the folder is "/X/桌面壁纸/". This relative folder and the
                // file name go to saveBitmap, and a non-null result is taken as the saved file's
                // path.
                String fileDir = "/" + this.context.getString(R.string.app_name) + "/桌面壁纸/";
                // The date and the time to the millisecond are used, so saves do not share a name.
                String fileName = "Image-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS")
                        .format(new Date()) + ".png";
                // A null result means nothing was written. In that case no scan starts, and the
                // loading dialog must be dismissed here.
                String filePath = AppUtils.saveBitmap(bitmap, fileDir, fileName);

                // The path and mode 0 are passed to the listener, so the success message can show
                // where the file went.
                if (filePath != null)
                    MediaScannerConnection.scanFile((Activity) this.context, new String[]{filePath},
                            null, new ScanCompletedListener(this.context, filePath, 0));
                else
                    AppUtils.loadingDialog.dismiss();
                // The return stops execution from falling through into the default branch.
                return;
            // This branch repeats case 0 with a different descriptor call, the lock-screen folder
            // and listener mode 1.
            default:
                WallpaperManager wm2 = WallpaperManager.getInstance(this.context);

                ContextCompat.checkSelfPermission(this.context, "android.permission.READ_EXTERNAL_STORAGE");
                ParcelFileDescriptor pfd1 = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    pfd1 = androidx.dynamicanimation.animation.u6e6u6d6u6eb_2.ۦۖۧ(wm2);
                }
                // No such wallpaper file (e.g. no separate lock-screen wallpaper): nothing to save.
                if (pfd1 == null) {
                    AppUtils.loadingDialog.dismiss();
                    return;
                }
                Bitmap bitmap1 = BitmapFactory.decodeFileDescriptor(pfd1.getFileDescriptor());

                try {
                    pfd1.close();
                } catch (Exception e) {
                }

                // A separate folder keeps lock-screen saves apart from desktop saves, even though
                // both use the same file-name pattern.
                String fileDir1 = "/" + this.context.getString(R.string.app_name) + "/锁屏壁纸/";
                String fileName1 = "Image-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS")
                        .format(new Date()) + ".png";
                String filePath1 = AppUtils.saveBitmap(bitmap1, fileDir1, fileName1);

                if (filePath1 != null)
                    MediaScannerConnection.scanFile((Activity) this.context, new String[]{filePath1},
                            null, new ScanCompletedListener(this.context, filePath1, 1));
                else
                    AppUtils.loadingDialog.dismiss();
        }
    }
}

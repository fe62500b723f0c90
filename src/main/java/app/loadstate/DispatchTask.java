/*
 * Runnable carrying three untyped arguments and a case id; run casts the arguments to the types
 * that case expects and performs one job. The jobs are loading lyric text into an LrcView, saving
 * a cover bitmap, or handing off to the GIF, QR-code, image-search, bitmap, wallpaper and
 * web-picture helpers. If the argument types do not match the id, run throws ClassCastException.
 */
package app.loadstate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.wcy.lrcview.LrcView;

import app.utils.AppUtils;

import app.main.R;

import ui.app.DeWatermarkActivity;
import ui.app.QRCodeActivity;
import ui.app.SearchImageActivity;
import ui.app.GifmakerSaveTask;
import ui.app.SaveBitmapTask;
import ui.app.MediaScanCallback2;
import ui.app.SaveBitmapTask2;
import ui.app.WebPictureSaveCallback;
import ui.app.Wallpaper1SaveCallback;

public final class DispatchTask implements Runnable {
    public final Object first,
            second,
            third;

    /**
     * Ids 8 and 10 through 15 have their own branches in run; every other value takes the default
     * branch.
     */
    public final int caseId;

    public DispatchTask(Object one, Object two, int id, Object three) {
        this.caseId = id;
        this.first = one;
        this.second = two;
        this.third = three;
	}

	@Override
    public void run() {
        switch (this.caseId) {
            case 8: {
                LrcView lrc = (LrcView) this.first;
                String data = (String) this.second;
                String translate = (String) this.third;
                lrc.loadLrc(data, translate);
                break;
            }
            // 保存封面图片
            case 10: {
                SaveBitmapTask fileSaveTask = (SaveBitmapTask) this.first;
                View view = (View) this.second;
                Bitmap bmp = (Bitmap) this.third;
                fileSaveTask.getClass();
                view.getContext();
                // Names use the date and the time to the millisecond, so two saves do not share a name.
                String fileName = "Image-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + ".png";
                // Folder under the app-name string with fixed subfolders for covers; the cast
                // requires the task's activity to be a DeWatermarkActivity.
                String savePath = "/" + ((DeWatermarkActivity) fileSaveTask.activity).getString(R.string.app_name2) + "/短视频去水印/封面/";
                // Returns the saved file's path, or null when saving failed.
                String saveImage = AppUtils.saveBitmap(bmp, savePath, fileName);
                // Only a saved file goes to the media scanner, whose callback receives the view,
                // path and task; on failure the loading dialog is dismissed here so it does not
                // stay on screen.
                if (saveImage != null)
                    MediaScannerConnection.scanFile((Activity) view.getContext(), new String[]{saveImage}, null, new MediaScanCallback2(view, 0, saveImage, fileSaveTask));
                else AppUtils.loadingDialog.dismiss();
                break;
            }
            case 11:
                GifmakerSaveTask.onBitmapSaved((GifmakerSaveTask) this.first, (View) this.second, (Bitmap) this.third);
                break;
            case 12:
                QRCodeActivity.decodeQrCode((QRCodeActivity) this.first, (View) this.second, (ImageView) this.third);
                break;
            case 13:
                SearchImageActivity.searchImage((SearchImageActivity) this.first, (ImageView) this.second, (String) this.third);
                break;
            case 14:
                SaveBitmapTask2.saveBitmap((SaveBitmapTask2) this.first, (View) this.second, (Bitmap) this.third);
                break;
            case 15:
                Wallpaper1SaveCallback.saveAndScan((Wallpaper1SaveCallback) this.first, (View) this.second, (Bitmap) this.third);
                break;
            default:
                // Reached for id 9, 16 or any other unlisted value.
                WebPictureSaveCallback.saveAndScan((WebPictureSaveCallback) this.first, (View) this.second, (Bitmap) this.third);
                break;
        }
	}
}

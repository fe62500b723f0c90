/*
 * Receives the result message of a background image save and updates the screen that started it,
 * with type picking the screen: 0 for PicturePixelActivity, any other value for
 * PictureTextActivity. Only messages whose what is 1 are handled, and obj holds the encoded image
 * bytes, or null when the save failed. On failure it closes the shared loading dialog and shows a
 * save-failed alert. On success it shows the decoded image, reports the saved path, closes the
 * loading dialog and asks a lazily created media scanner to scan the output file.
 */
package ui.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.alerter.ErrorDialog;
import com.tapadoo.alerter.Alerter;
import app.utils.AppUtils;
import ztku.cc.ui.app.utils.MediaScanner;
import app.main.R;

public final class PictureResultHandler extends Handler {
    public final AppCompatActivity activity;
    public final int type;

    public PictureResultHandler(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // type must match the activity's real class, because each branch casts activity to its own
        // screen type and a mismatch throws ClassCastException.
        switch (type) {
            case 0:
                // A message with any other what value is ignored, and the loading dialog stays
                // open.
                if (msg.what == 1) {
                    byte[] data = (byte[]) msg.obj;
                    PicturePixelActivity act = (PicturePixelActivity) activity;
                    // Null data means the save failed: the loading dialog closes and the error
                    // dialog is shown.
                    if (data == null) {
                        AppUtils.loadingDialog.dismiss();
                        ErrorDialog dialog = Alerter.create(act);
                        dialog.setTitle(R.string.error_title);
                        dialog.setMessage(R.string.save_failed);
                        dialog.setColor(act.getResources().getColor(R.color.alert_error));
                        dialog.show();
                    } else {
                        PicturePixelActivity.dismissProgress(act);
                        ImageView img = act.img;
                        // The bytes are the whole encoded image, so decoding from offset 0 over
                        // their full length rebuilds the saved picture for display.
                        Bitmap bitmap = BitmapFactory
                                .decodeByteArray(data, 0, data.length);
                        img.setImageBitmap(bitmap);
                        ErrorDialog dialog = Alerter.create(act);
                        dialog.setTitle(R.string.save_done);
                        String content = act.getString(R.string.common_saved_path);
                        dialog.setMessage(
                                content + PicturePixelActivity.getOutputFile(act).getAbsolutePath());
                        dialog.setColor(act.getResources().getColor(R.color.error_color));
                        dialog.show();
                        AppUtils.loadingDialog.dismiss();
                        // The scanner is created on the first successful save and kept on the
                        // activity, so later saves reuse that instance.
                        if (PicturePixelActivity.getMediaScanner(act) == null) {
                            PicturePixelActivity.setMediaScanner(act, new MediaScanner(act));
                        }
                        // The scanner gets the same absolute output path that the alert showed.
                        PicturePixelActivity.getMediaScanner(act).scan(
                                PicturePixelActivity.getOutputFile(act).getAbsolutePath());
                    }
                }
                break;
            // Mirrors case 0 step for step for PictureTextActivity, with markFinished and
            // outputFileOf in place of dismissProgress and getOutputFile.
            default:
                if (msg.what == 1) {
                    byte[] data = (byte[]) msg.obj;
                    PictureTextActivity act = (PictureTextActivity) activity;
                    if (data == null) {
                        AppUtils.loadingDialog.dismiss();
                        ErrorDialog dialog = Alerter.create(act);
                        dialog.setTitle(R.string.error_title);
                        dialog.setMessage(R.string.save_failed);
                        dialog.setColor(act.getResources().getColor(R.color.alert_error));
                        dialog.show();
                    } else {
                        PictureTextActivity.markFinished(act);
                        ImageView img = act.img;
                        Bitmap bitmap = BitmapFactory
                                .decodeByteArray(data, 0, data.length);
                        img.setImageBitmap(bitmap);
                        ErrorDialog dialog = Alerter.create(act);
                        dialog.setTitle(R.string.save_done);
                        String content = act.getString(R.string.common_saved_path);
                        dialog.setMessage(
                                content + PictureTextActivity.outputFileOf(act).getAbsolutePath());
                        dialog.setColor(act.getResources().getColor(R.color.error_color));
                        dialog.show();
                        AppUtils.loadingDialog.dismiss();
                        if (PictureTextActivity.getMediaScanner(act) == null) {
                            PictureTextActivity.setMediaScanner(act, new MediaScanner(act));
                        }
                        PictureTextActivity.getMediaScanner(act).scan(
                                PictureTextActivity.outputFileOf(act).getAbsolutePath());
                    }
                }
                break;
        }
    }
}

/*
 * Serves as the PictureCallback for picture screens and, through showResult, finishes a
 * DeWatermark1Activity job. For type 1 the target is a PictureBlurActivity, and applyBlur renders
 * its bitmap blurred into the image view with the seek bar value as the radius. Other types skip
 * blurring. onProgress stores the value only for types other than 1, and onReset does nothing.
 */
package ui.app;

import androidx.appcompat.app.AppCompatActivity;

import blur.BlurJob;
import app.utils.Helpers;
import options.BlurOptions;
import picture.PictureCallback;
import render.BlurRenderer;
import app.utils.AppUtils;
import ztku.cc.ui.app.utils.Tagged;
import android.view.View;

public final class PictureBlurCallback implements PictureCallback, Tagged {

    public final int type;
    public final Object target;
    /**
     * Static, so the last value from any instance is shared by all of them and outlives each one.
     */
    static int lastProgress;

    public PictureBlurCallback(AppCompatActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    /**
     * Expects callback.target to be a DeWatermark1Activity. It dismisses the shared loading dialog
     * and stores path on the activity. It then reveals the web and linear1 views and loads the
     * activity's URL into its web view.
     */
    public static void showResult(String path, PictureBlurCallback callback) {
        callback.getClass();
        AppUtils.loadingDialog.dismiss();
        DeWatermark1Activity deWatermark1Activity = (DeWatermark1Activity) callback.target;
        DeWatermark1Activity.setPath(deWatermark1Activity, path);
        Helpers.beginDelayedTransition(deWatermark1Activity.root);
        deWatermark1Activity.web.setVisibility(View.VISIBLE);
        deWatermark1Activity.linear1.setVisibility(View.VISIBLE);
        DeWatermark1Activity.getWebContainer(deWatermark1Activity).getWebCreator().getWebView().loadUrl(DeWatermark1Activity.getUrl(deWatermark1Activity));
    }

    @Override
    public final void applyBlur() {
        switch (this.type) {
            case 1:
                PictureBlurActivity pictureBlurActivity = (PictureBlurActivity) this.target;
                // With no bitmap loaded yet, nothing is rendered.
                if (PictureBlurActivity.getBitmap(pictureBlurActivity) != null) {
                    BlurJob blurJob = new BlurJob(pictureBlurActivity, 1);
                    int progress = pictureBlurActivity.seekbar1.getProgress();
                    BlurOptions options = blurJob.options;
                    // The seek bar position becomes the blur radius.
                    options.radius = progress;
                    blurJob.ready = true;
                    new BlurRenderer(blurJob.context, PictureBlurActivity.getBitmap(pictureBlurActivity), options, blurJob.ready).into(pictureBlurActivity.img);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onProgress(int i) {
        switch (this.type) {
            case 1:
                return;
            default:
                lastProgress = i;
                return;
        }
    }

    @Override
    public final void onReset() {
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }
}

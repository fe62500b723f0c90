/*
 * Runs one of two image uploads in the background and shows the result afterwards, taking the
 * clarity path for index 0 and the colorize path otherwise. doInBackground builds a multipart
 * request with the activity's image source, attaches a ResponseHandler pointing back to this task,
 * and executes it. onPostExecute then loads the image, converts it to Base64 and shows it. The
 * stored activity is cast per branch, so index and activity type must match.
 */
package ui.app;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import app.http.HttpRequest;
import task.BaseTask;

public final class PictureProcessTask extends BaseTask {
    // 0 selects the clarity-enhancement request, any other value the colorize request
    public final int index;
    public final AppCompatActivity activity;

    /**
     * The component and the constant 6 go to BaseTask, while activity is kept for the casts; the
     * two may be different objects.
     */
    public PictureProcessTask(AppCompatActivity activity, Activity component, int index) {
        super(6, component);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void doInBackground() {
        switch (index) {
            case 0: {
                // Pairing index 0 with any other activity type throws ClassCastException here.
                PictureClarityActivity activity = (PictureClarityActivity) this.activity;
                HttpRequest request = HttpRequest.create(activity, "https://aip.baidubce.com/rest/2.0/image-process/v1/image_definition_enhance?access_token=YOUR_CLARITY_ACCESS_TOKEN");
                request.addHeader("Charset", "UTF-8");
                request.addPart(PictureClarityActivity.getImageSource(activity), "image");
                request.callback = new ResponseHandler(11, this);
                request.execute();
                break;
            }
            default: {
                PictureColoringActivity activity = (PictureColoringActivity) this.activity;
                HttpRequest request = HttpRequest.create(activity, "https://aip.baidubce.com/rest/2.0/image-process/v1/colourize?access_token=YOUR_COLORIZE_ACCESS_TOKEN");
                request.addHeader("Charset", "UTF-8");
                request.addPart(PictureColoringActivity.getImageSource(activity), "image");
                // Only the colorize request sends a second part, option, and its value is null.
                request.addPart(null, "option");
                request.callback = new ResponseHandler(12, this);
                request.execute();
                break;
            }
        }
    }

    @Override
    public final void onPostExecute() {
        switch (index) {
            case 0: {
                PictureClarityActivity activity = (PictureClarityActivity) this.activity;
                PictureClarityActivity.showResult(activity, PictureClarityActivity.imageToBase64(PictureClarityActivity.loadImage(activity)));
                break;
            }
            default: {
                PictureColoringActivity activity = (PictureColoringActivity) this.activity;
                PictureColoringActivity.showResult(activity, PictureColoringActivity.imageToBase64(PictureColoringActivity.loadImage(activity)));
                break;
            }
        }
    }
}

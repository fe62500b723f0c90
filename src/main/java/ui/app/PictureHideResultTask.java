/*
 * Carries the worker's result back to the activity. It clears the processing state, stores the
 * result and shows it, or shows the no-picture notice when the result is null.
 */
package ui.app;

import android.graphics.Bitmap;

/** Shows the hidden picture the worker made (null: nothing could be made) and ends processing. */
public final class PictureHideResultTask implements Runnable {
    public final PictureHideWorker worker;
    public final Bitmap result;
    public final int type;

    public PictureHideResultTask(PictureHideWorker worker, Bitmap result, int type) {
        this.worker = worker;
        this.result = result;
        this.type = type;
    }

    @Override
    public void run() {
        PictureHideActivity act = worker.activity;
        // Processing ends first, so the make button is enabled again even when nothing was made.
        PictureHideActivity.setProcessing(act, false);
        act.result = result;
        if (result != null) {
            act.img.setImageBitmap(result);
        } else {
            PictureTools.noPicture(act);
        }
    }
}

/*
 * A Runnable that puts a progress fraction from PictureHideWorker onto the activity's progress_bar
 * view. It touches a view, so it must run on the UI thread.
 */
package ui.app;

import androidx.core.widget.ContentLoadingProgressBar;

import app.main.R;

public final class ProgressUpdater2 implements Runnable {
    public final PictureHideWorker worker;
    public final float progress;

    public ProgressUpdater2(PictureHideWorker worker, float progress) {
        this.worker = worker;
        this.progress = progress;
    }

    @Override
    public final void run() {
        ContentLoadingProgressBar progressBar = worker.activity.findViewById(R.id.progress_bar);
        // The 0-to-1 fraction becomes a percentage, and the cast truncates the result: 0.5 gives
        // 50.
        progressBar.setProgress((int) (progress * 100));
    }
}

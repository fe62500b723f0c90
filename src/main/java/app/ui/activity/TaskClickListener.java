/*
 * Dispatches clicks to one of five TaskActivity handlers, picked by the index passed to the
 * constructor: 0 onRun, 1 onStop, 2 onSkip, 3 onRetry, and any other value onCancel. Each handler
 * is given the activity and the clicked view.
 */
package app.ui.activity;

import android.view.View;

public final class TaskClickListener implements View.OnClickListener {
    public final int index;
    public final TaskActivity activity;

    public TaskClickListener(TaskActivity taskActivity, int i) {
        this.index = i;
        this.activity = taskActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        TaskActivity taskActivity = this.activity;
        switch (i) {
            case 0:
                TaskActivity.onRun(taskActivity, view);
                return;
            case 1:
                TaskActivity.onStop(taskActivity, view);
                return;
            case 2:
                TaskActivity.onSkip(taskActivity, view);
                return;
            case 3:
                TaskActivity.onRetry(taskActivity, view);
                return;
            default:
                TaskActivity.onCancel(taskActivity, view);
                return;
        }
    }
}

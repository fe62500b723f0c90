/*
 * Runs getAllApk in the background, then dismisses the shared loading dialog and rebuilds the list
 * with a new adapter over the current items.
 */
package ui.app;

import android.app.Activity;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import task.BaseTask;
import app.utils.AppUtils;

public final class RefreshTask extends BaseTask {
    public final AppActivity activity;

    public RefreshTask(AppActivity activity, Activity context) {
        super(6, context);
        this.activity = activity;
    }

    @Override
    public final void doInBackground() {
        activity.getAllApk();
    }

    @Override
    public final void onPostExecute() {
        AppUtils.loadingDialog.dismiss();
        // beginDelayedTransition must run before the adapter changes so that the layout change
        // that follows is animated.
        TransitionManager.beginDelayedTransition(activity.root, new AutoTransition());
        AppActivity.setAdapter(activity, activity.new Recyclerview1Adapter(AppActivity.getItems(activity)));
        AppActivity.bindList(activity, AppActivity.getItems(activity));
        activity.rv.setAdapter(AppActivity.getAdapter(activity));
    }
}

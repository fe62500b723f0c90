/*
 * Background task for the Wifi list: doInBackground fills it through loadWifiList, and
 * onPostExecute reverses it in place and installs a new adapter with a transition.
 */
package ui.app;

import android.app.Activity;

import java.util.Collections;

import task.BaseTask;
import app.utils.Helpers;

// 列表反转
public final class WifiReverseTask extends BaseTask
{
    public final WifiActivity activity;

    public WifiReverseTask(WifiActivity activity, Activity context) {
        super(6, context);
        this.activity = activity;
    }

    @Override
    public void doInBackground() {
        WifiActivity.loadWifiList(activity);
    }

	@Override
	public void onPostExecute()
	{
		// The reversed list goes to a new adapter, so rows appear in the opposite of the loaded
		// order.
		Collections.reverse(WifiActivity.getWifiList(activity));
		Helpers.beginDelayedTransition(activity.root);
		activity.rv.setAdapter(activity.new Recyclerview1Adapter(WifiActivity.getWifiList(activity)));
		activity.rv.getAdapter().notifyDataSetChanged();
	}
}

/*
 * Handles the result of a live-channel list load for the LiveChina screen. A non-null error shows
 * an error alert. Otherwise the response text is split into lines, and each line with a comma
 * becomes a name/url map in the activity's item list, which is then shown in its RecyclerView. The
 * activity owns the lines, the item map and the item list, which are cleared and refilled on every
 * successful call.
 */
package ui.app;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.media.MediaUtils;
import app.utils.AppUtils;

import com.tapadoo.alerter.Alerter;

import app.ui.alerter.ErrorDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import app.main.R;

public final class LiveChinaLoadCallback extends MediaUtils {

    public final LiveChinaActivity activity;

    public LiveChinaLoadCallback(LiveChinaActivity activity) { this.activity = activity; }

    @Override
    public void onError(String message, Exception error) {
        // The loading dialog is dismissed on both branches, so it never stays up after a load
        // ends.
        if (error != null) {
            AppUtils.loadingDialog.dismiss();
            ErrorDialog dialog = Alerter.create(activity);
            dialog.setTitle(R.string.error_title);
            dialog.setMessage(R.string.live_failed);
            dialog.setColor(activity.getResources().getColor(R.color.alert_error));
            dialog.show();
            return;
        }
        AppUtils.loadingDialog.dismiss();
        try {
            LiveChinaActivity.getItemMap(activity).clear();
            LiveChinaActivity.getLines(activity).clear();
            LiveChinaActivity.getItemList(activity).clear();
            // each line is "name,url"
            LiveChinaActivity.setLines(activity, new ArrayList<String>(Arrays.asList(message.split("\n"))));
            for (int i = 0; i < LiveChinaActivity.getLines(activity).size(); i++) {
                // A line without a comma (a blank or header line) names no channel and is skipped.
                if (!LiveChinaActivity.getLines(activity).get(i).contains(",")) continue;
                LiveChinaActivity.setItemMap(activity, new HashMap<>());
                LiveChinaActivity.getItemMap(activity).put("name", LiveChinaActivity.getLines(activity).get(i).split(",")[0]);
                LiveChinaActivity.getItemMap(activity).put("url", LiveChinaActivity.getLines(activity).get(i).split(",")[1]);
                LiveChinaActivity.getItemList(activity).add(LiveChinaActivity.getItemMap(activity));
            }
            // The transition and the adapter swap run only if every line parsed, because any
            // exception in the try block is swallowed and skips them.
            TransitionManager.beginDelayedTransition(activity.root, new AutoTransition());
            activity.rv.setAdapter(activity.new Recyclerview1Adapter(LiveChinaActivity.getItemList(activity)));
            activity.rv.getAdapter().notifyDataSetChanged();
        } catch (Exception ignored) {}
    }
}

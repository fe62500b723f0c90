/*
 * Shows the list returned by a load request in the activity's RecyclerView, or shows an error
 * alert when the request failed. Both paths first dismiss the shared AppUtils.loadingDialog. On
 * success the JSON is unwrapped from the top object to its res object and then to its datas array,
 * and that array becomes a new Recyclerview1Adapter.
 */
package ui.app;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.ui.alerter.ErrorDialog;
import app.media.MediaUtils;
import app.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import app.main.R;

/**
 * Receives the result of a load request. onError also carries success: a null exception means body
 * holds the response JSON.
 */
public final class LoveTalkLoadCallback extends MediaUtils {
    public final LoveTalkActivity activity;

    public LoveTalkLoadCallback(LoveTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(String body, Exception e) {
        if (e == null) {
            AppUtils.loadingDialog.dismiss();
            try {
                // Gson reads an untyped map, so numbers in the response arrive as Double. If res
                // or datas is absent, a later step dereferences null, and the empty catch leaves
                // the current adapter in place.
                HashMap<String, Object> _map = new Gson().fromJson(body, new TypeToken<HashMap<String, Object>>() {}.getType());
                // Re-serialising the inner value and parsing it again turns Gson's generic tree
                // into the same HashMap type as the outer level.
                _map = new Gson().fromJson(new Gson().toJson(_map.get("res")), new TypeToken<HashMap<String, Object>>() {}.getType());
                final ArrayList<HashMap<String, Object>> _listmap = new Gson().fromJson(new Gson().toJson(_map.get("datas")), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                // This is started before the adapter is swapped, so the layout change that follows
                // is animated inside root.
                TransitionManager.beginDelayedTransition(activity.root, new AutoTransition());
                activity.rv.setAdapter(activity.new Recyclerview1Adapter(_listmap));
                activity.rv.getAdapter().notifyDataSetChanged();
            } catch (Exception cb) {

            }
        } else {
            AppUtils.loadingDialog.dismiss();
            // The alert uses fixed string and colour resources, so the exception's own text is
            // never shown.
            ErrorDialog dialog = com.tapadoo.alerter.Alerter.create(activity);
            dialog.setTitle(R.string.error_title);
            dialog.setMessage(R.string.love_talk_failed);
            dialog.setColor(activity.getResources().getColor(R.color.alert_error));
            dialog.show();
        }
    }
}

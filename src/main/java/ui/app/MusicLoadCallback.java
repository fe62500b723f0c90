/*
 * Turns a music search response into the music screen's list. The JSON text is parsed into a map,
 * and its "abslist" entry into a list of maps. That list is then shown in a two-column vertical
 * staggered grid. The loading dialog is dismissed first, and any exception stops the update
 * silently.
 */
package ui.app;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.media.MediaUtils;
import app.utils.AppUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public final class MusicLoadCallback extends MediaUtils {

    public final MusicActivity activity;

    public MusicLoadCallback(MusicActivity activity) { this.activity = activity; }

    @Override
    public void onError(String message, Exception error) {
        AppUtils.loadingDialog.dismiss();
        try {
            MusicActivity.getDataMap(activity).clear();
            MusicActivity.getDataList(activity).clear();
            MusicActivity.setDataMap(activity, new Gson().fromJson(message, new TypeToken<HashMap<String, Object>>(){ }.getType()));
            // "abslist" is re-serialized and parsed again as a list of maps
            Object abs = MusicActivity.getDataMap(activity).get("abslist");
            // Gson parses nested values held under an Object type into its own map and list types.
            // The round trip through JSON yields the typed ArrayList of HashMap that the adapter
            // takes.
            String absJson = new Gson().toJson(abs);
            MusicActivity.setDataList(activity, new Gson().fromJson(absJson, new TypeToken<ArrayList<HashMap<String, Object>>>(){ }.getType()));
            TransitionManager.beginDelayedTransition(activity.root, new AutoTransition());
            activity.rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            activity.rv.setAdapter(activity.new Recyclerview1Adapter(MusicActivity.getDataList(activity)));
            activity.rv.getAdapter().notifyDataSetChanged();
        } catch (Exception ignored) {}
    }
}

/*
 * Turns the text handed to onError into the first page of icon results. It closes the loading
 * dialog and parses the text as a JSON array of maps. The parsed list becomes the activity's icon
 * list, and a new three-column grid adapter is built over that same list, which
 * IconLoadMoreCallback later appends to.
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

/**
 * The first page of icons: a JSON array of {"name","url"} replaces the grid.
 */
public final class IconLoadCallback extends MediaUtils {
    public final IconSearchActivity activity;

    public IconLoadCallback(IconSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(String data, Exception exception) {
        // Runs before the try, so the dialog closes even when parsing or a view step throws.
        AppUtils.loadingDialog.dismiss();
        try {
            IconSearchActivity.setIcons(activity, new Gson().fromJson(data, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            TransitionManager.beginDelayedTransition(activity.srl, new AutoTransition());
            activity.rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            // The adapter keeps this exact list object, so items later added through getIcons
            // appear in it.
            activity.rv.setAdapter(activity.new Recyclerview1Adapter(IconSearchActivity.getIcons(activity)));
            activity.rv.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}

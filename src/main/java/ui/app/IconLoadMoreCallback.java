/*
 * Appends a further page of icons to the grid that IconLoadCallback started. It ends the load-more
 * state, parses the JSON array, adds it to the activity's icon list, and tells the adapter which
 * range is new.
 */
package ui.app;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import app.media.MediaUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A further page of icons, appended to the grid.
 */
public final class IconLoadMoreCallback extends MediaUtils {
    public final IconSearchActivity activity;

    public IconLoadMoreCallback(IconSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(String data, Exception exception) {
        try {
            // Comes first, so the layout leaves its loading state even if parsing throws.
            activity.srl.finishLoadMore(false);
            IconSearchActivity.setMoreIcons(activity, new Gson().fromJson(data, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            // Adding to the list the adapter already holds is what makes the new cells appear; no
            // new adapter is built.
            IconSearchActivity.getIcons(activity).addAll(IconSearchActivity.getMoreIcons(activity));
            // The start is the new size minus the page size. With 30 shown and 30 new the size is
            // 60, so 30 items are inserted from position 30.
            activity.rv.getAdapter().notifyItemRangeInserted(IconSearchActivity.getIcons(activity).size()
                    - IconSearchActivity.getMoreIcons(activity).size(), IconSearchActivity.getMoreIcons(activity).size());
        } catch (Exception e) {
        }
    }
}

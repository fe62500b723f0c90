/*
 * Fills the GIF-maker picture grid from a loaded page. Image paths are pulled out of the response
 * text, each becomes a one-entry map under "img", and the list is shown in a two-column staggered
 * grid. The activity's item map and list are cleared first, and any exception stops the update
 * silently.
 */
package ui.app;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.media.MediaUtils;
import app.utils.AppUtils;

import java.util.List;
import java.util.HashMap;

public final class PictureLoadCallback extends MediaUtils {

    public final GifmakerPictureActivity activity;

    public PictureLoadCallback(GifmakerPictureActivity activity) { this.activity = activity; }

    @Override
    public void onError(String message, Exception error) {
        AppUtils.loadingDialog.dismiss();
        try {
            GifmakerPictureActivity.getItemMap(activity).clear();
            GifmakerPictureActivity.getItemList(activity).clear();
            List<String> urls = WebPictureActivity.getImagePath(message);
            for (int i = 0; i < urls.size(); i++) {
                // A new map for each path keeps each row separate; reusing one map would make
                // every list entry the same object.
                GifmakerPictureActivity.setItemMap(activity, new HashMap<>());
                GifmakerPictureActivity.getItemMap(activity).put("img", "http:" + urls.get(i));
                GifmakerPictureActivity.getItemList(activity).add(GifmakerPictureActivity.getItemMap(activity));
            }
            TransitionManager.beginDelayedTransition(activity.root, new AutoTransition());
            StaggeredGridLayoutManager gridLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // With no gap handling, the grid does not move items between columns to fill gaps left
            // by uneven heights.
            gridLayout.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            activity.rv.setLayoutManager(gridLayout);
            activity.rv.setAdapter(activity.new Recyclerview1Adapter(GifmakerPictureActivity.getItemList(activity)));
            activity.rv.getAdapter().notifyDataSetChanged();
        } catch (Exception ignored) {}
    }
}

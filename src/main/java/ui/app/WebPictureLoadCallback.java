/*
 * Lists the pictures found in a fetched web page: the onError override closes the loading dialog,
 * clears the lists, takes image addresses from the reply with getImagePath, stores each as a
 * one-entry map under "img", then shows them in a two-column staggered grid.
 */
package ui.app;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import java.net.URL;
import java.util.HashMap;
import java.util.List;

import app.media.MediaUtils;
import app.utils.AppUtils;

// 网页图片提取网络请求回调
public final class WebPictureLoadCallback extends MediaUtils
{
	public final WebPictureActivity activity;

	public WebPictureLoadCallback(WebPictureActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onError(String body, Exception e)
    {
        AppUtils.loadingDialog.dismiss();

        try
        {
            WebPictureActivity.getCurrentItem(activity).clear();
            WebPictureActivity.getItems(activity).clear();

			List<String> list = WebPictureActivity.getImagePath(body);
			// Each address is read against the page's own, so "//host/a.png", "/a.png", "a.png"
			// and full addresses all give a full http(s) address.
			URL page = new URL(WebPictureActivity.getUrl(String.valueOf(activity.textInputEditText.getText())));

            for(int i = 0; i < list.size(); i++)
            {
				// A fresh map per address is needed: reusing one would leave every list entry
				// pointing at the same map, holding the last address.
				WebPictureActivity.setCurrentItem(activity, new HashMap<String, Object>());
                // A malformed address throws here; the catch then keeps the entries added so far
                // but installs no new adapter.
                WebPictureActivity.getCurrentItem(activity).put("img", new URL(page, list.get(i)).toString());

                WebPictureActivity.getItems(activity).add(WebPictureActivity.getCurrentItem(activity));
            }

            TransitionManager.beginDelayedTransition(activity.root, new AutoTransition());

            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // GAP_HANDLING_NONE keeps the grid from moving items between columns to close gaps.
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

            activity.rv.setLayoutManager(layoutManager);
            activity.rv.setAdapter(activity.new Recyclerview1Adapter(WebPictureActivity.getItems(activity)));
            activity.rv.getAdapter().notifyDataSetChanged();
        }
        catch (Exception e1) {}
    }
}

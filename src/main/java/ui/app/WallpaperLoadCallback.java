/*
 * Loads the wallpaper categories: the onError override closes the loading dialog, stores the
 * parsed response, its "res" object and that object's "category" list on the activity, then
 * animates the root and installs a new adapter over getItems.
 */
package ui.app;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import app.media.MediaUtils;
import app.utils.AppUtils;

// 壁纸请求数据回调
public final class WallpaperLoadCallback extends MediaUtils
{
	public final WallpaperActivity activity;

	public WallpaperLoadCallback(WallpaperActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onError(String body, Exception e)
    {
        // Dismissed before parsing, so the dialog closes whether or not the rest succeeds.
        AppUtils.loadingDialog.dismiss();

        // body is parsed as the JSON response; any error is swallowed, leaving the previous adapter
        // in place.
        try
        {
            WallpaperActivity.setResponse(activity,new Gson().fromJson(body, new TypeToken<HashMap<String, Object>>(){}.getType()));
            // Nested values are serialized and parsed again because Gson leaves them as generic
            // maps and lists; the round trip gives the declared HashMap and ArrayList types.
            WallpaperActivity.setRes(activity,new Gson().fromJson(new Gson().toJson(WallpaperActivity.getResponse(activity).get("res")), new TypeToken<HashMap<String, Object>>(){}.getType()));
            WallpaperActivity.setCategories(activity,new Gson().fromJson(new Gson().toJson(WallpaperActivity.getRes(activity).get("category")), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()));

            TransitionManager.beginDelayedTransition(activity.root, new AutoTransition());
            activity.rv.setAdapter(activity.new Recyclerview1Adapter(WallpaperActivity.getItems(activity)));
            activity.rv.getAdapter().notifyDataSetChanged();
        }
        catch (Exception e1) {}
    }
}

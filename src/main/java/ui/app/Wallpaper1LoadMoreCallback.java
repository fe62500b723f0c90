/*
 * Appends a further page of portrait wallpapers: the onError override parses the reply as the
 * first load does, stores the "vertical" list through setMoreVerticalList, then adds getNewItems
 * to getItems and reports the inserted range to the existing adapter.
 */
package ui.app;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import app.media.MediaUtils;

// 加载更多壁纸请求数据回调
public final class Wallpaper1LoadMoreCallback extends MediaUtils
{
	public final Wallpaper1Activity activity;

	public Wallpaper1LoadMoreCallback(Wallpaper1Activity activity) {
		this.activity = activity;
	}

    @Override
    public void onError(String body, Exception e)
    {
        // Ended before parsing so the load-more indicator stops even when the reply cannot be
        // parsed.
        activity.srl.finishLoadMore(false);

        try
        {
            Wallpaper1Activity.setResponse(activity,new Gson().fromJson(body, new TypeToken<HashMap<String, Object>>(){}.getType()));
            Wallpaper1Activity.setRes(activity,new Gson().fromJson(new Gson().toJson(Wallpaper1Activity.getResponse(activity).get("res")), new TypeToken<HashMap<String, Object>>(){}.getType()));
            Wallpaper1Activity.setMoreVerticalList(activity,new Gson().fromJson(new Gson().toJson(Wallpaper1Activity.getRes(activity).get("vertical")), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()));

            TransitionManager.beginDelayedTransition(activity.srl, new AutoTransition());
            Wallpaper1Activity.getItems(activity).addAll(Wallpaper1Activity.getNewItems(activity));
			// Computed after addAll: with 20 items and 10 new ones, the list holds 30, so the
			// range starts at 30 - 10 = 20 and covers 10 items.
			activity.rv.getAdapter().notifyItemRangeInserted(Wallpaper1Activity.getItems(activity).size() - Wallpaper1Activity.getNewItems(activity).size(), Wallpaper1Activity.getNewItems(activity).size());
        }
        catch (Exception e1) {}
    }
}

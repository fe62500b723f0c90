/*
 * Loads the portrait wallpaper list: the onError override closes the loading dialog, stores the
 * parsed response, its "res" object and that object's "vertical" list on the activity, then
 * installs a new adapter over getItems.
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

// 竖屏壁纸请求数据回调
public final class Wallpaper1LoadCallback extends MediaUtils
{
	public final Wallpaper1Activity activity;

	public Wallpaper1LoadCallback(Wallpaper1Activity activity) {
		this.activity = activity;
	}

    @Override
    public void onError(String body, Exception e)
    {
        // Dismissed before parsing so the dialog closes even when parsing fails.
        AppUtils.loadingDialog.dismiss();

        // body is treated as the JSON response; errors are swallowed and the previous adapter is
        // kept.
        try
        {
            Wallpaper1Activity.setResponse(activity,new Gson().fromJson(body, new TypeToken<HashMap<String, Object>>(){}.getType()));
            // Each nested value goes back through toJson and fromJson because Gson leaves it as
            // its own generic map or list; the round trip yields the declared HashMap or
            // ArrayList.
            Wallpaper1Activity.setRes(activity,new Gson().fromJson(new Gson().toJson(Wallpaper1Activity.getResponse(activity).get("res")), new TypeToken<HashMap<String, Object>>(){}.getType()));
            Wallpaper1Activity.setVerticalList(activity,new Gson().fromJson(new Gson().toJson(Wallpaper1Activity.getRes(activity).get("vertical")), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()));

            TransitionManager.beginDelayedTransition(activity.srl, new AutoTransition());
            activity.rv.setAdapter(activity.new Recyclerview1Adapter(Wallpaper1Activity.getItems(activity)));
            activity.rv.getAdapter().notifyDataSetChanged();
        }
        catch (Exception e1) {}
    }
}

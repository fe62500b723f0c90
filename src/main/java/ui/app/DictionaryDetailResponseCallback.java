/*
 * Handles a dictionary detail response for the DictionaryActivity held as the handler's target: it
 * dismisses the shared loading dialog, walks the JSON down to one nested object, stores it as the
 * single item and shows it in the RecyclerView. Any failure in parsing or binding ends in the
 * catch, which shows the obtain-failed alert.
 */
package ui.app;

import android.view.View;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;

import java.util.HashMap;

import app.main.R;
import app.media.MediaUtils;
import app.utils.AppUtils;

public final class DictionaryDetailResponseCallback extends MediaUtils {

  public final ResponseHandler handler;

  @Override
  public final void onError(String message, Exception error) {
    AppUtils.loadingDialog.dismiss();
    try {
      // Type 4 hands in a DictionaryActivity; a response that cannot be parsed says 获取失败.
      DictionaryActivity activity = (DictionaryActivity) handler.target;
      // Both lists are emptied before parsing, so a failed parse leaves them empty.
      DictionaryActivity.getCurrentMap(activity).clear();
      DictionaryActivity.getItems(activity).clear();
      // Descend into the "data" object and then into its "blog" object
      DictionaryActivity.setCurrentMap(activity,
        new Gson().fromJson(message, new com.google.gson.reflect.TypeToken<
            HashMap<String, Object>>() {}.getType()));
      // Each level is re-serialized and parsed again to turn the untyped nested value into a
      // HashMap; a missing key gives null, and the next get then throws into the catch.
      DictionaryActivity.setCurrentMap(activity,
        new Gson().fromJson(new Gson().toJson(
            DictionaryActivity.getCurrentMap(activity).get("data")),
            new com.google.gson.reflect.TypeToken<
            HashMap<String, Object>>() {}.getType()));
      DictionaryActivity.setCurrentMap(activity,
        new Gson().fromJson(new Gson().toJson(
            DictionaryActivity.getCurrentMap(activity).get("blog")),
            new com.google.gson.reflect.TypeToken<
            HashMap<String, Object>>() {}.getType()));
      // The list holds exactly one entry here, the "blog" map.
      DictionaryActivity.getItems(activity).add(DictionaryActivity.getCurrentMap(activity));
      TransitionManager.beginDelayedTransition(
          activity.root, new AutoTransition());
      activity.rv.setVisibility(View.VISIBLE);
      activity.rv.setAdapter(
          activity.new Recyclerview1Adapter(
              DictionaryActivity.getItems(activity)));
      activity.rv.getAdapter().notifyDataSetChanged();
    } catch(Exception e) {
      PictureTools.errorAlert((DictionaryActivity) handler.target, R.string.obtain_failed);
    }
  }

  public DictionaryDetailResponseCallback(ResponseHandler handler) {
    this.handler = handler;
  }
}

/*
 * Handles a response for AbbreviatedActivity by rebuilding its item list from the string array
 * under "trans" and showing it in a two-column grid. onError is the path that receives the body
 * here: it dismisses the shared loading dialog, empties both lists, then parses and rebinds the
 * RecyclerView.
 */
package ui.app;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import app.main.R;
import app.media.MediaUtils;
import app.utils.AppUtils;

public final class AbbreviatedResponseCallback extends MediaUtils {

  public final AbbreviatedActivity activity;

  @Override
  public final void onError(String message, Exception error) {
    AppUtils.loadingDialog.dismiss();
    AbbreviatedActivity.getCurrentMap(activity).clear();
    AbbreviatedActivity.getItems(activity).clear();
    // A response that cannot be parsed leaves the lists cleared and says 获取失败.
    try {
      // The first and last characters are dropped before parsing as an object; a message under two
      // characters makes substring throw and ends in the catch.
      HashMap<String, Object> hashMap = new Gson().fromJson(message.substring(1,
          message.length() - 1), new com.google.gson.reflect.TypeToken<
          HashMap<String, Object>>() {}.getType());
      // Round-tripping through JSON turns the untyped "trans" value into a string list; if the key
      // is absent Gson yields null and toArray throws into the catch.
      ArrayList<String> list = new Gson().fromJson(new Gson().toJson(
          hashMap.get("trans")), new com.google.gson.reflect.TypeToken<
          ArrayList<String>>() {}.getType());
      for (String str : list.toArray(new String[list.size()])) {
        // A fresh map per string keeps each row separate; reusing one map would leave every entry
        // pointing at the last string.
        AbbreviatedActivity.setCurrentMap(activity, new HashMap<>());
        AbbreviatedActivity.getCurrentMap(activity).put("key", str);
        AbbreviatedActivity.getItems(activity).add(AbbreviatedActivity.getCurrentMap(activity));
      }
      TransitionManager.beginDelayedTransition(
          activity.root, new AutoTransition());
      activity.rv.setLayoutManager(
          new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
      activity.rv.setAdapter(
          activity.new Recyclerview1Adapter(AbbreviatedActivity.getItems(activity)));
      activity.rv.getAdapter().notifyDataSetChanged();
    } catch(Exception e) {
      PictureTools.errorAlert(activity, R.string.obtain_failed);
    }
  }

  public AbbreviatedResponseCallback(AbbreviatedActivity activity) {
    this.activity = activity;
  }
}

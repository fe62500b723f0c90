/*
 * Handles a dictionary list response for the DictionaryActivity held as the handler's target by
 * cutting the array out of the raw text, replacing the activity's item list with it and rebinding
 * the RecyclerView; any failure ends in the obtain-failed alert.
 */
package ui.app;

import android.view.View;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import app.main.R;
import app.media.MediaUtils;
import app.utils.AppUtils;

public final class DictionaryListResponseCallback extends MediaUtils {

  public final ResponseHandler handler;

  @Override
  public final void onError(String message, Exception error) {
    AppUtils.loadingDialog.dismiss();
    try {
      DictionaryActivity activity = (DictionaryActivity) handler.target;
      DictionaryActivity.getCurrentMap(activity).clear();
      DictionaryActivity.getItems(activity).clear();
      // The text between "list": and the first following ] is taken and the bracket put back, so
      // {"list":[{"a":1},{"b":2}]} yields [{"a":1},{"b":2}]; setItems then swaps in a new list,
      // and the adapter is built on it.
      DictionaryActivity.setItems(activity,
        new Gson().fromJson(AppUtils.substringBetween(message, "\"list\":",
        "]").concat("]"), new com.google.gson.reflect.TypeToken<
            ArrayList<HashMap<String, Object>>>() {}.getType()));
      TransitionManager.beginDelayedTransition(
          activity.root, new AutoTransition());
      activity.rv.setVisibility(View.VISIBLE);
      activity.rv.setAdapter(
          activity.new Recyclerview1Adapter(
              DictionaryActivity.getItems(
                  activity)));
      activity.rv.getAdapter().notifyDataSetChanged();
    } catch(Exception e) {
      PictureTools.errorAlert((DictionaryActivity) handler.target, R.string.obtain_failed);
    }
  }

  public DictionaryListResponseCallback(ResponseHandler handler) {
    this.handler = handler;
  }
}

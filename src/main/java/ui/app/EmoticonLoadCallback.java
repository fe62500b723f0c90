/*
 * Fills the emoticon grid with a first page of items. The string passed to onError is parsed as a
 * JSON list of maps and stored on the activity. It is then shown in a three-column vertical
 * staggered grid through a new adapter.
 */
package ui.app;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import app.media.MediaUtils;
import app.utils.AppUtils;

public final class EmoticonLoadCallback extends MediaUtils {
   public final EmoticonActivity activity;

   public EmoticonLoadCallback(EmoticonActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(String data, Exception exception) {
      // The loading dialog is dismissed before parsing, so it closes even when the data cannot be
      // parsed.
      AppUtils.loadingDialog.dismiss();

      try {
         EmoticonActivity.setEmoticons(activity, new Gson().fromJson(data, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
         TransitionManager.beginDelayedTransition(activity.srl, new AutoTransition());
         activity.rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
         activity.rv.setAdapter(activity.new Recyclerview1Adapter(EmoticonActivity.getEmoticons(activity)));
         activity.rv.getAdapter().notifyDataSetChanged();
      } catch (Exception e) {
         // unparsable responses are ignored
      }
   }
}

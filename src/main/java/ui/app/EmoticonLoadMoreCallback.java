/*
 * Appends a further page of emoticons. The string passed to onError is parsed as a JSON list of
 * maps and added to the activity's existing list, and the new entries are reported to the adapter
 * as an inserted range.
 */
package ui.app;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import app.media.MediaUtils;

public final class EmoticonLoadMoreCallback extends MediaUtils {
   public final EmoticonActivity activity;

   public EmoticonLoadMoreCallback(EmoticonActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(String data, Exception exception) {
      try {
         // The load-more state is ended before parsing, so the refresh layout leaves that state
         // even if parsing throws.
         activity.srl.finishLoadMore(false);
         EmoticonActivity.setMoreEmoticons(activity, new Gson().fromJson(data, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
         TransitionManager.beginDelayedTransition(activity.srl, new AutoTransition());
         EmoticonActivity.getEmoticons(activity).addAll(EmoticonActivity.getMoreEmoticons(activity));
         // The start index is the grown list size minus the page size. For example, with 30
         // existing items and a page of 10, the size becomes 40, so the range starts at 30 and
         // covers 10 items.
         activity.rv.getAdapter()
            .notifyItemRangeInserted(EmoticonActivity.getEmoticons(activity).size()
               - EmoticonActivity.getMoreEmoticons(activity).size(), EmoticonActivity.getMoreEmoticons(activity).size());
      } catch (Exception e) {
         // unparsable responses are ignored
      }
   }
}

/*
 * Forwards a click to the audio extraction activity's first handler for type 0 and its second
 * handler for type 1. Any other type value goes to its third handler.
 */
package ui.app;

import android.view.View;

public final class ExtractAudioClickListener implements View.OnClickListener {
   public final int type;
   public final ExtractAudioActivity activity;

   public ExtractAudioClickListener(ExtractAudioActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      switch (type) {
         case 0:
            ExtractAudioActivity.handleFirstClick(activity, v);
            break;
         case 1:
            ExtractAudioActivity.handleSecondClick(activity, v);
            break;
         default:
            ExtractAudioActivity.handleThirdClick(activity, v);
      }
   }
}

/*
 * Sends a click to the emoticon activity's first handler when type is 0, and to its second handler
 * for every other type value.
 */
package ui.app;

import android.view.View;

public final class EmoticonClickListener implements View.OnClickListener {
   public final int type;
   public final EmoticonActivity activity;

   public EmoticonClickListener(EmoticonActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      switch (type) {
         case 0:
            EmoticonActivity.handleFirstClick(activity, v);
            break;
         default:
            EmoticonActivity.handleSecondClick(activity, v);
      }
   }
}

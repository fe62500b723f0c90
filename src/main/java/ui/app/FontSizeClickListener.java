/*
 * Forwards a click to one of four static handlers on the font size activity. Types 0, 1 and 2
 * reach the first three handlers, and every other type value reaches the fourth.
 */
package ui.app;

import android.view.View;

public final class FontSizeClickListener implements View.OnClickListener {
   public final int type;
   public final FontSizeActivity activity;

   public FontSizeClickListener(FontSizeActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      switch (type) {
         case 0:
            FontSizeActivity.handleFirstClick(activity, v);
            break;
         case 1:
            FontSizeActivity.handleSecondClick(activity, v);
            break;
         case 2:
            FontSizeActivity.handleThirdClick(activity, v);
            break;
         default:
            FontSizeActivity.handleFourthClick(activity, v);
      }
   }
}

/*
 * Forwards a click to one of six static handlers on the drawing activity, chosen by the type given
 * at construction. Types 0 to 4 reach the first through fifth handlers, and any other value,
 * including negatives, reaches the sixth.
 */
package ui.app;

import android.view.View;

public final class DrawClickListener implements View.OnClickListener {
   public final int type;
   public final DrawActivity activity;

   public DrawClickListener(DrawActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      switch (type) {
         case 0:
            DrawActivity.handleFirstClick(activity, v);
            break;
         case 1:
            DrawActivity.handleSecondClick(activity, v);
            break;
         case 2:
            DrawActivity.handleThirdClick(activity, v);
            break;
         case 3:
            DrawActivity.handleFourthClick(activity, v);
            break;
         case 4:
            DrawActivity.handleFifthClick(activity, v);
            break;
         default:
            DrawActivity.handleSixthClick(activity, v);
      }
   }
}

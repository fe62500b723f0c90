/*
 * Routes a dialog click to one of three static handlers, chosen by the type fixed at construction,
 * and passes along the stored target and list position.
 */
package app.ui.fragment.tools;

import android.content.DialogInterface;

import ui.app.PowerActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final int type;
   public final Object target;
   public final int position;

   public DialogClickListener(int position, int type, Object target) {
      this.type = type;
      this.target = target;
      this.position = position;
   }

   // Passes the click on to the handler selected by type.
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The target is cast to the class that the type implies, so a mismatched pair throws
      // ClassCastException when the click happens rather than at construction.
      switch (this.type) {
         case 0:
            ToolsFragment.onDialogClick((ToolsFragment)this.target, this.position, dialog, which);
            break;
         case 1:
            ToolsFragment.onDialogAction((ToolsFragment)this.target, this.position, dialog, which);
            break;
         default:
            PowerActivity.Recyclerview1Adapter.onDialogClick((PowerActivity.Recyclerview1Adapter)this.target, this.position, dialog, which);
      }

   }
}

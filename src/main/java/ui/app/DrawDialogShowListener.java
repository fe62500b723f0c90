/*
 * Runs setup when an AlertDialog is shown, in one of two modes set by the constructor used. Mode 0
 * passes the drawing activity, the dialog and the seek bar to the drawing screen's show handler.
 * Mode 1 wires the dialog's positive button to copy the stored text to the clipboard through
 * DialogButtonListener. It wires the negative button to a DialogClickListener built with code 22.
 */
package ui.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import app.ui.activity.DialogClickListener;

public final class DrawDialogShowListener implements DialogInterface.OnShowListener {
   public final int type;
   public final Context context;
   public final AlertDialog dialog;
   public final Object data;

   public DrawDialogShowListener(DrawActivity context, AlertDialog dialog, DiscreteSeekBar data) {
      this.type = 0;
      this.context = context;
      this.dialog = dialog;
      this.data = data;
   }

   /**
    * The type 1 variant; data is the text that the positive button copies.
    */
   public DrawDialogShowListener(AlertDialog dialog, Context context, String data) {
      this.type = 1;
      this.dialog = dialog;
      this.context = context;
      this.data = data;
   }

   @Override
   public final void onShow(DialogInterface dialogInterface) {
      switch (type) {
         case 0:
            DrawActivity.handleDialogShow((DrawActivity) context, dialog, (DiscreteSeekBar) data, dialogInterface);
            break;
         default: {
            String message = (String) data;
            // These buttons exist only once the dialog is shown, which is why they are wired in
            // onShow.
            View btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            View btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            btnPositive.setOnClickListener(new DialogButtonListener(dialog, context, message));
            btnNegative.setOnClickListener(new DialogClickListener(dialog, 22));
         }
      }
   }
}

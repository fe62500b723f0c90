/*
 * Routes a view click to one of several screen handlers, chosen by the integer type fixed at
 * construction. Each branch casts the untyped context, callback and data fields back to the
 * classes it expects. Type 0 goes to the drawing screen's dialog handler, 1 to the music list
 * adapter and 2 to the QR code screen; any other value copies a string to the clipboard. Callers
 * must pair each type with objects of the matching classes, because a mismatch only shows up as a
 * ClassCastException when the view is clicked.
 */
package ui.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import app.ui.alerter.ErrorDialog;
import app.main.R;

public final class DialogButtonListener implements View.OnClickListener {
   public final int type;
   public final Object data;
   public final Object context;
   public final KeyEvent.Callback callback;

   public DialogButtonListener(Object context, KeyEvent.Callback callback, View data, int type) {
      this.type = type;
      this.context = context;
      this.callback = callback;
      this.data = data;
   }

   /**
    * Builds the clipboard variant; no case matches type 3, so its clicks reach the default branch.
    */
   public DialogButtonListener(AlertDialog dialog, Context context, String text) {
      this.type = 3;
      this.callback = dialog;
      this.context = context;
      this.data = text;
   }

   @Override
   public final void onClick(View v) {
      switch (type) {
         case 0:
            DrawActivity.handleDialogClick(
               (DrawActivity) context,
               (AlertDialog) callback,
               (DiscreteSeekBar) data,
               v
            );
            break;
         case 1:
            MusicActivity.Recyclerview1Adapter.handleItemClick(
               (MusicActivity.Recyclerview1Adapter) context,
               (TextView) callback,
               (TextView) data,
               v
            );
            break;
         case 2:
            QRCodeActivity.handleDialogClick((QRCodeActivity) context, (AlertDialog) callback, (ImageView) data, v);
            break;
         default: {
            // copies the text to the clipboard and confirms it
            AlertDialog dialog = (AlertDialog) callback;
            Context appContext = (Context) context;
            String text = (String) data;
            // The source dialog is dismissed first, so it is already closed when the confirmation
            // alert appears.
            dialog.dismiss();
            ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("clipboard", text);
            clipboard.setPrimaryClip(clipData);
            // The cast means the context given to the clipboard constructor must be an Activity,
            // not just any Context.
            ErrorDialog alert = app.utils.Helpers.alert((Activity) appContext, R.string.copy, R.string.copy_ok);
            alert.setColor(appContext.getResources().getColor(R.color.text_blue));
            alert.show();
         }
      }
   }
}

/*
 * Routes a dialog button click to one of several static handlers, chosen by an integer fixed when
 * the listener is built, so one listener class can serve dialogs on many screens. onClick passes
 * the dialog and the clicked button index unchanged to the handler for that code. Codes 0 to 12
 * each map to one handler, and any other code only dismisses the dialog.
 */
package app.main;

import android.content.DialogInterface;

import ztku.cc.adapter.IosAdapter;
import app.ui.activity.TaskActivity;
import ui.app.ColorPictureActivity;
import ui.app.DrawActivity;
import ui.app.LedActivity;
import ui.app.PictureTextActivity;
import ui.app.PictureWaterActivity;
import ui.app.QRCodeActivity;
import app.ui.fragment.tools.ToolsFragment;

public final class DialogActionRouter implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick. It is final, so a given instance routes every click the same
     * way.
     */
    public final int action;

    public DialogActionRouter(int action) {
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is forwarded untouched, so each handler decides which button it
        // means.
        switch (this.action) {
            case 0:
                MainActivity.onDialogClick(dialogInterface, i);
                return;
            case 1:
                IosAdapter.onDialogClick(dialogInterface, i);
                return;
            case 2:
                IosAdapter.onDismissClick(dialogInterface, i);
                return;
            case 3:
                TaskActivity.onDialogClick(dialogInterface, i);
                return;
            case 4:
                ColorPictureActivity.onDialogClick(dialogInterface, i);
                return;
            case 5:
                DrawActivity.onDialogClick(dialogInterface, i);
                return;
            case 6:
                LedActivity.onDialogClick(dialogInterface, i);
                return;
            case 7:
                LedActivity.onDismissClick(dialogInterface, i);
                return;
            case 8:
                PictureTextActivity.onColorPickerCancel(dialogInterface, i);
                return;
            case 9:
                PictureWaterActivity.onDialogClick(dialogInterface, i);
                return;
            case 10:
                QRCodeActivity.onDialogClick(dialogInterface, i);
                return;
            case 11:
                QRCodeActivity.onDismissClick(dialogInterface, i);
                return;
            case 12:
                ToolsFragment.onDialogClick(dialogInterface, i);
                return;
            // A code outside 0 to 12, such as -1 or 13, calls no handler and just closes the
            // dialog.
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}

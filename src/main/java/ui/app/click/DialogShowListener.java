/*
 * When the dialog appears, attaches click handlers directly to its buttons. The positive button
 * gets DialogButtonClickListener mode 1, which runs the camera permission flow. The negative
 * button gets DialogClickListener with code 20.
 */
package ui.app.click;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ui.activity.DialogClickListener;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Context context;
    public final AlertDialog dialog;

    public DialogShowListener(Context context, AlertDialog alertDialog) {
        this.dialog = alertDialog;
        this.context = context;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // 为Button设置点击监听事件
        View yesButton = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The buttons are only available once the dialog is shown, so the wiring happens here.
        // Setting a listener on the button view replaces the default dismiss-on-click, which is
        // why each handler dismisses the dialog itself.
        View noButton = this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        yesButton.setOnClickListener(new DialogButtonClickListener(this.dialog, this.context, 1));
        noButton.setOnClickListener(new DialogClickListener(this.dialog, 20));
    }
}

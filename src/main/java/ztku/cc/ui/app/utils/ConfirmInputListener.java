/*
 * Click handler for the input dialog's acting button. The constructor captures the dialog's text
 * field, its layout, the button, the progress bar and both button texts, along with the
 * AlertDialog itself. onClick only dismisses that dialog, so a tap closes it whatever the text
 * field holds and never changes the bar or the button.
 */
package ztku.cc.ui.app.utils;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The acting button of AppUtils.showInputDialog (which nothing calls yet). Nothing more of what
 * it did is known than its arguments: it closes the dialog.
 */
public final class ConfirmInputListener implements View.OnClickListener {
    public final TextInputEditText text;
    public final TextInputLayout layout;
    public final Context context;
    public final MaterialButton button;
    public final ProgressBar progressBar;
    public final String cancelText;
    public final String confirmText;
    public final AlertDialog dialog;

    /**
     * Stores the references as given. All fields are final, so a listener is tied to one dialog
     * and its views for its whole life.
     */
    public ConfirmInputListener(TextInputEditText text, TextInputLayout layout, Context context, MaterialButton button,
            ProgressBar progressBar, String cancelText, String confirmText, AlertDialog dialog) {
        this.text = text;
        this.layout = layout;
        this.context = context;
        this.button = button;
        this.progressBar = progressBar;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The only effect of a tap. None of the captured views or texts are read here.
        dialog.dismiss();
    }
}

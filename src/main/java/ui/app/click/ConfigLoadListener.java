/*
 * Handles the result of a text request for the tool menus: one callback receives either a failure
 * or the response body, and the mode chosen at construction decides what happens to a body. Both
 * paths first close the shared loading dialog. Mode 0 parses the body as JSON and opens a password
 * input dialog whose buttons get the parsed map and the dialog, while the other modes show the
 * body as text in a confirm dialog titled by the mode.
 */
package ui.app.click;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import app.main.R;
import app.media.MediaUtils;
import app.ui.activity.DialogClickListener;
import app.ui.alerter.ErrorDialog;
import app.utils.AppUtils;
import ui.app.LayoutErrorWatcher;

/**
 * Result of a text request started from the tool menus. Mode 0: the app's config.json (asks for
 * the feature password); 1: 舔狗日记; 2: 随机笑话. A null exception means message holds the body.
 */
public final class ConfigLoadListener extends MediaUtils {
    public final Context context;
    public final int mode;

    public ConfigLoadListener(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final void onError(String message, Exception e) {
        // AppUtils.loadingDialog is shared and may be null when no loading dialog was opened,
        // hence the check.
        if (AppUtils.loadingDialog != null) AppUtils.loadingDialog.dismiss();
        if (e != null) {
            ErrorDialog dialog = com.tapadoo.alerter.Alerter.create((Activity) context);
            dialog.setTitle(R.string.obtain_failed);
            // String.valueOf keeps a null message from failing here; it shows as the text "null".
            dialog.setMessage(String.valueOf(message));
            dialog.setColor(context.getResources().getColor(R.color.amber_800));
            dialog.show();
            return;
        }
        switch (mode) {
            case 0: {
                // Gson needs the full generic type, which the StringObjectMapType subclass keeps
                // at runtime; the parsed map is handed on to PasswordCheckListener below.
                HashMap<String, Object> map = new Gson().fromJson(message, new StringObjectMapType().getType());
                AlertDialog localDialog = new MaterialAlertDialogBuilder(context).create();
                View view = View.inflate(context, R.layout.dialog_input, null);
                localDialog.setView(view);
                MaterialButton confirmButton = (MaterialButton) view.findViewById(R.id.ensure);
                MaterialButton cancelButton = (MaterialButton) view.findViewById(R.id.cancel);
                TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.tv);
                TextInputEditText inputEditText = (TextInputEditText) view.findViewById(R.id.et);
                textInputLayout.setHint(R.string.password_hint);
                inputEditText.addTextChangedListener(new LayoutErrorWatcher(context, textInputLayout, 1));
                confirmButton.setText(R.string.ensure);
                confirmButton.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                cancelButton.setText(R.string.cancel);
                cancelButton.setBackgroundColor(context.getResources().getColor(R.color.red_a250));
                confirmButton.setOnClickListener(new DialogClickListener(localDialog, 19));
                cancelButton.setOnClickListener(new PasswordCheckListener(inputEditText, textInputLayout, map, localDialog, context));
                localDialog.show();
                WindowManager.LayoutParams attributes = localDialog.getWindow().getAttributes();
                DisplayMetrics realMetrics = context.getResources().getDisplayMetrics();
                // Divides before multiplying, so the remainder is dropped first: a 1080 px wide
                // screen gives 108 * 9 = 972, and 1085 px also gives 972.
                attributes.width = realMetrics.widthPixels / 10 * 9;
                localDialog.getWindow().setAttributes(attributes);
                return;
            }
            case 1:
                // Mode 1 and every other mode differ only in the dialog title; the body is shown
                // unchanged.
                AppUtils.showConfirmDialog(context, context.getString(R.string.tianGou), message);
                return;
            default:
                AppUtils.showConfirmDialog(context, context.getString(R.string.hand_sign), message);
        }
    }
}

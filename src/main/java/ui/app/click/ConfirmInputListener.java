/*
 * Acts on the text typed into an input dialog: an empty field marks the layout with an error and
 * keeps the dialog open, otherwise the dialog closes and the trimmed text drives one action chosen
 * by mode. QQ links go through openQQ, the sound mode reuses the media player held by
 * ToolMenuDispatcher, and the remaining mode needs root.
 */
package ui.app.click;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import support.WifiSupport;

import app.main.R;
import app.ui.alerter.ErrorDialog;
import app.utils.AppUtils;

/**
 * The acting button of the tool menus' input dialogs. Mode 0: QQ chat with the number; 1: QQ
 * profile card of the number; 2: plays the Alipay arrival sound for the amount; other: sets the
 * battery level (root).
 */
public final class ConfirmInputListener implements View.OnClickListener {
    public final TextInputEditText text;
    public final TextInputLayout layout;
    public final Context context;
    public final AlertDialog dialog;
    public final int mode;

    public ConfirmInputListener(TextInputEditText text, TextInputLayout layout, Context context, AlertDialog dialog, int mode) {
        this.text = text;
        this.layout = layout;
        this.context = context;
        this.dialog = dialog;
        this.mode = mode;
    }

    /** Opens a QQ link; with no app that handles its scheme, a toast says QQ is missing. */
    static void openQQ(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onClick(View v) {
        // Only a truly empty field stops here; "   " passes this check and reaches the actions as
        // an empty string after trim().
        if (TextUtils.isEmpty(this.text.getText())) {
            this.layout.setError(context.getString(R.string.field_cannot_empty));
            this.layout.setErrorEnabled(true);
            return;
        }
        String input = String.valueOf(this.text.getText()).trim();
        this.dialog.dismiss();
        switch (this.mode) {
            case 0:
                // The number goes into the link as typed, without encoding, unlike the amount in
                // mode 2.
                openQQ(context, new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + input)));
                return;
            case 1:
                openQQ(context, new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=" + input)));
                return;
            case 2:
                try {
                    AppUtils.hideKeyboardAndShowLoading(context);
                    // reset() returns the shared player to its idle state, which setDataSource
                    // requires whatever the player did before.
                    ToolMenuDispatcher.mediaPlayer.reset();
                    // Uri.encode escapes characters outside the unreserved set, so an amount such
                    // as 12.50 passes unchanged while a space becomes %20.
                    ToolMenuDispatcher.mediaPlayer.setDataSource("https://tools.example/alipay/sound?amount=" + Uri.encode(input));
                    ToolMenuDispatcher.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener());
                    // Returns at once; the rest happens in PlayerPreparedListener once the source
                    // is prepared.
                    ToolMenuDispatcher.mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Without this the loading dialog opened above would stay on screen after a
                    // failed setDataSource or prepare call.
                    if (AppUtils.loadingDialog != null) AppUtils.loadingDialog.dismiss();
                }
                return;
            default:
                if (WifiSupport.hasRoot()) {
                    WifiSupport.runCommand("dumpsys battery set level " + input);
                    return;
                }
                ErrorDialog errorDialog = app.utils.Helpers.alert((Activity) this.context,
                        R.string.dialog_warning, R.string.msg_permission_denied_restart_system_status);
                errorDialog.setColor(context.getResources().getColor(R.color.colorPrimary));
                errorDialog.show();
        }
    }
}

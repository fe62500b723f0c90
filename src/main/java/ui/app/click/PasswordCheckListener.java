/*
 * Checks a password typed into a dialog field. The expected value comes from the map entry "功能密码",
 * run through WifiSupport.convert with a fixed key. A match closes the dialog and opens
 * YellowActivity. A mismatch or empty input shows an error on the TextInputLayout and leaves the
 * dialog open.
 */
package ui.app.click;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import support.WifiSupport;

import ztku.cc.ui.app.yellow.YellowActivity;

public final class PasswordCheckListener implements View.OnClickListener {
    public final TextInputEditText text;
    public final TextInputLayout layout;
    public final HashMap map;
    public final AlertDialog dialog;
    public final Context context;

    @Override
    public final void onClick(View v) {
        // Empty input never reaches the comparison. It only shows the "enter a password" error,
        // and enabling the error makes it visible under the field.
        if (TextUtils.isEmpty(this.text.getText())) {
            this.layout.setError("请输入密码");
            this.layout.setErrorEnabled(true);
        } else {
            try {
                String password = String.valueOf(this.text.getText());
                // The expected value is rebuilt on every click. A missing map entry becomes the
                // text "null" through String.valueOf before conversion.
                String realPassword = WifiSupport.convert(String.valueOf(this.map.get("功能密码")), "PASSWORD_KEY_PLACEHOLDER");

                // The comparison is exact and case-sensitive, with no trimming of the typed text.
                if (password.equals(realPassword)) {
                    this.dialog.dismiss();

                    Intent intent = new Intent(this.context, YellowActivity.class);
                    this.context.startActivity(intent);
                } else {
                    this.layout.setError("密码错误");
                    this.layout.setErrorEnabled(true);
                }
            } catch (UnsupportedEncodingException e) {
                // An encoding failure is only logged. No error is shown and the dialog stays open.
                e.printStackTrace();
            }
        }
    }

    public PasswordCheckListener(TextInputEditText text, TextInputLayout layout, HashMap map,
                                 AlertDialog dialog, Context context) {
        this.text = text;
        this.layout = layout;
        this.map = map;
        this.dialog = dialog;
        this.context = context;
    }
}

/*
 * Dialog with four buttons, each wired to an AgreementClickListener that carries the dialog and a
 * distinct code from 0 to 3. The static handlers below receive this dialog and use its
 * SplashActivity to agree, open the policy or finish.
 */
package ztku.cc.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.main.R;
import app.ui.activity.SplashActivity;
import app.ui.agreement.AgreementClickListener;

/**
 * Shown when the agreement is declined on the splash: agree after all, close, read the policy, or
 * leave the app.
 */
public final class UserAgreementDialog extends AppCompatDialog {
    public final SplashActivity activity;

    public UserAgreementDialog(SplashActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agreement);
        // Back and outside touches do not close the dialog, so it only goes away through one of
        // the buttons.
        setCancelable(false);
        findViewById(R.id.cancel).setOnClickListener(new AgreementClickListener(this, 0));
        findViewById(R.id.confirm).setOnClickListener(new AgreementClickListener(this, 1));
        findViewById(R.id.policy).setOnClickListener(new AgreementClickListener(this, 2));
        findViewById(R.id.exit).setOnClickListener(new AgreementClickListener(this, 3));
    }

    public static void onCancelClick(UserAgreementDialog dialog, View view) {
        // Only closes the dialog. The splash activity stays as it is.
        dialog.dismiss();
    }

    public static void onConfirmClick(UserAgreementDialog dialog, View view) {
        // The dialog is dismissed before agreeing is passed on to the activity.
        dialog.dismiss();
        SplashActivity.onAgree(dialog.activity, view);
    }

    public static void onPolicyClick(UserAgreementDialog dialog, View view) {
        // The dialog stays open while the policy is shown.
        SplashActivity.onPrivacy(dialog.activity, view);
    }

    public static void onExitClick(UserAgreementDialog dialog, View view) {
        dialog.dismiss();
        // Closes the dialog and finishes the splash activity.
        dialog.activity.finish();
    }
}

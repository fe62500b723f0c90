/*
 * Lets one click listener class serve several UserAgreementDialog views, using the index given at
 * construction to pick which static dialog handler receives the dialog and the clicked view.
 */
package app.ui.agreement;

import android.view.View;

import ztku.cc.ui.dialog.UserAgreementDialog;

public final class AgreementClickListener implements View.OnClickListener {
    public final int index;
    public final UserAgreementDialog dialog;

    public AgreementClickListener(UserAgreementDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                UserAgreementDialog.onCancelClick(dialog, v);
                break;
            case 1:
                UserAgreementDialog.onConfirmClick(dialog, v);
                break;
            case 2:
                UserAgreementDialog.onPolicyClick(dialog, v);
                break;
            // Any index other than 0, 1 or 2, negatives included, goes to the exit handler.
            default:
                UserAgreementDialog.onExitClick(dialog, v);
                break;
        }
    }
}

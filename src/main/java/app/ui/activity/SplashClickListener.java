/*
 * Sends clicks to one of six SplashActivity handlers, chosen by the index fixed when the listener
 * is built: 0 onSkip, 1 onEnter, 2 onAgree, 3 onPrivacy, 4 onUserAgreement, and any other value
 * onCancel. Each handler gets the activity and the clicked view.
 */
package app.ui.activity;

import android.view.View;

public final class SplashClickListener implements View.OnClickListener {
    public final int index;
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity splashActivity, int i) {
        this.index = i;
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        SplashActivity splashActivity = this.activity;
        switch (i) {
            case 0:
                SplashActivity.onSkip(splashActivity, view);
                return;
            case 1:
                SplashActivity.onEnter(splashActivity, view);
                return;
            case 2:
                SplashActivity.onAgree(splashActivity, view);
                return;
            case 3:
                SplashActivity.onPrivacy(splashActivity, view);
                return;
            case 4:
                SplashActivity.onUserAgreement(splashActivity, view);
                return;
            default:
                SplashActivity.onCancel(splashActivity, view);
                return;
        }
    }
}

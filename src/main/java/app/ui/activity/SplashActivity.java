/*
 * Chooses between two overlapping view groups from a stored flag and wires six buttons through
 * SplashClickListener, each with its own code. Agreeing persists the flag and swaps the groups in
 * place. The agreement links open BrowserActivity over this screen, and only skip or enter leave
 * it for MainActivity.
 */
package app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.main.Config;
import app.main.MainActivity;
import app.main.R;
import ztku.cc.ui.dialog.UserAgreementDialog;

/**
 * The launcher. The first start shows the agreement (agree / decline / the two agreement pages);
 * once agreed, starts show the splash (skip / enter), and both open MainActivity.
 */
public final class SplashActivity extends AppCompatActivity {
    // preference set once the user agreed
    static final String AGREED = "agreementAgreed";
    // the agreement pages; BrowserActivity shows no menu for URLs with "ztkxy"
    static final String PRIVACY_PATH = "/ztkxy/privacy.html";
    static final String USER_AGREEMENT_PATH = "/ztkxy/agreement.html";

    /**
     * Exactly one of these two groups is visible at a time, and showGroup is the only place that
     * changes them.
     */
    private View agreementGroup;
    private View splashGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        agreementGroup = findViewById(R.id.agreement);
        splashGroup = findViewById(R.id.splash);
        findViewById(R.id.skip).setOnClickListener(new SplashClickListener(this, 0));
        findViewById(R.id.enter).setOnClickListener(new SplashClickListener(this, 1));
        findViewById(R.id.agree).setOnClickListener(new SplashClickListener(this, 2));
        findViewById(R.id.privacy).setOnClickListener(new SplashClickListener(this, 3));
        findViewById(R.id.userAgreement).setOnClickListener(new SplashClickListener(this, 4));
        findViewById(R.id.cancel).setOnClickListener(new SplashClickListener(this, 5));
        // A missing preference reads as false, so a fresh install sees the agreement.
        showGroup(MainActivity.Companion.prefs(this).getBoolean(AGREED, false));
    }

    private void showGroup(boolean agreed) {
        // For example, agreed = true hides the agreement and shows the splash, and false does the
        // reverse.
        agreementGroup.setVisibility(agreed ? View.GONE : View.VISIBLE);
        splashGroup.setVisibility(agreed ? View.VISIBLE : View.GONE);
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        finish();
    }

    private void openPage(int title, String path) {
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("title", getString(title));
        // The title is a string resource resolved now, and the URL is Config's API value followed
        // by the path.
        intent.putExtra("url", Config.INSTANCE.getAPI() + path);
        startActivity(intent);
    }

    public static void onSkip(SplashActivity activity, View view) {
        activity.openMain();
    }

    public static void onEnter(SplashActivity activity, View view) {
        activity.openMain();
    }

    public static void onAgree(SplashActivity activity, View view) {
        MainActivity.Companion.prefs(activity).edit().putBoolean(AGREED, true).apply();
        // The user stays on this screen and proceeds with skip or enter.
        activity.showGroup(true);
    }

    public static void onPrivacy(SplashActivity activity, View view) {
        activity.openPage(R.string.agreement_privacy, PRIVACY_PATH);
    }

    public static void onUserAgreement(SplashActivity activity, View view) {
        activity.openPage(R.string.agreement_user, USER_AGREEMENT_PATH);
    }

    public static void onCancel(SplashActivity activity, View view) {
        // Declining writes no preference, so the agreement shows again on the next start until it
        // is accepted.
        new UserAgreementDialog(activity).show();
    }
}

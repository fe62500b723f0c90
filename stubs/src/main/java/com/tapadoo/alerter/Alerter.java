package com.tapadoo.alerter;

import android.app.Activity;

import app.ui.alerter.ErrorDialog;

/**
 * Stand-in for the Alerter factory (Alerter.create), which gives the app's alert builder.
 */
public final class Alerter {
    private Alerter() {
    }

    public static ErrorDialog create(Activity activity) {
        return new ErrorDialog(activity);
    }
}

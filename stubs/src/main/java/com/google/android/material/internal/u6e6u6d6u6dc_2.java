package com.google.android.material.internal;

import android.app.Activity;

import app.ui.alerter.ErrorDialog;

/**
 * Stand-in for the Alerter factory (Alerter.create) that R8 moved under this name; it also holds
 * the value-parser field that app.media.MediaUtils passes on (an uncalled parse helper).
 */
public final class u6e6u6d6u6dc_2 {
    /** The value parser MediaUtils hands to its keyframe parser. */
    public static Object ۦۗۢ = new Object();

    private u6e6u6d6u6dc_2() {
    }

    public static ErrorDialog ۦۗۦ(Activity activity) {
        return new ErrorDialog(activity);
    }
}

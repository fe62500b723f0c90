/*
 * Pairs a MaterialButton with a ProgressBar and a kind number as final fields, set once in the
 * constructor, for use as a ProgressCallback.
 */
package ui.app;

import android.widget.ProgressBar;

import com.google.android.material.button.MaterialButton;

import progress.ProgressCallback;

public final class ProgressButtonBinding implements ProgressCallback {
    public final int kind;
    public final MaterialButton button;
    public final ProgressBar bar;

    public ProgressButtonBinding(MaterialButton button, ProgressBar bar, int kind) {
        this.kind = kind;
        this.button = button;
        this.bar = bar;
    }
}

/*
 * Handles clicks on an update prompt. Mode 0 calls MainActivity's confirm handler, and any other
 * mode calls its later handler, passing the activity, the update data and the clicked view.
 */
package app.main;

import android.view.View;

import ztku.cc.data.Update;

public final class MainUpdateClickListener implements View.OnClickListener {
    /**
     * Only 0 means confirm. A value of 1, or any other value including a negative one, goes to
     * onUpdateLater.
     */
    public final int mode;
    public final MainActivity activity;
    public final Update update;

    /**
     * The argument order differs from the field order, with mode last.
     */
    public MainUpdateClickListener(MainActivity activity, Update update, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.update = update;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MainActivity.onUpdateConfirm(this.activity, this.update, view);
                return;
            default:
                MainActivity.onUpdateLater(this.activity, this.update, view);
                return;
        }
    }
}

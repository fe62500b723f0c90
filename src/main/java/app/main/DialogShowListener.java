package app.main;

import android.content.DialogInterface;

/**
 * The show listener CommonUtils gives its dialogs (8 task, 9 image preview, 10 VIP, 11 task
 * issue). Nothing is known of what it did on show, so it only holds the mode.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int mode;

    public DialogShowListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}

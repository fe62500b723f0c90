package app.main;

import android.view.View;

import ztku.cc.data.Update;

/**
 * One class serves both update buttons, and mode decides which action runs.
 */
public final class MainUpdateClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public final Update update;

    public MainUpdateClickListener(MainActivity mainActivity, Update update2, int i) {
        this.mode = i;
        this.activity = mainActivity;
        this.update = update2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        Update update2 = this.update;
        MainActivity mainActivity = this.activity;
        // Only mode 0 confirms the update. Every other value postpones it.
        switch (i) {
            case 0:
                MainActivity.onUpdateConfirm(mainActivity, update2, view);
                return;
            default:
                MainActivity.onUpdateLater(mainActivity, update2, view);
                return;
        }
    }
}

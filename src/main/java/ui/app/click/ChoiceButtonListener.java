/*
 * Turns the row checked in a single-choice dialog into one shell command run through WifiSupport,
 * but only after confirming root; without root just a warning alert appears and nothing runs. The
 * mode fixed at construction picks the command, and the checked row supplies either its index or,
 * for density, its own item.
 */
package ui.app.click;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import support.WifiSupport;

import app.main.R;
import app.ui.alerter.ErrorDialog;

/**
 * Buttons of the system tools' single-choice dialogs: applies the checked row as a root command.
 * Mode 0: IP setting; 1-3: screen density (1 resets, 2 and 3 set the checked value); 4: network
 * priority; 5: traffic monitor start. Without root the warning alert is shown.
 */
public final class ChoiceButtonListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int mode;

    public ChoiceButtonListener(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AlertDialog dialog = (AlertDialog) dialogInterface;
        // Read before the root check; a row index from 0 up, sent as the setting value in modes 0,
        // 4 and the default, so the third row of a mode-4 dialog runs "settings put global
        // preferred_network_mode 2".
        int checked = dialog.getListView().getCheckedItemPosition();
        if (!WifiSupport.hasRoot()) {
            ErrorDialog errorDialog = app.utils.Helpers.alert((Activity) this.context,
                    R.string.dialog_warning, R.string.msg_permission_denied_restart_system_status);
            errorDialog.setColor(context.getResources().getColor(R.color.colorPrimary));
            errorDialog.show();
            return;
        }
        switch (this.mode) {
            case 0:
                WifiSupport.runCommand("settings put global wifi_ip_assignment " + checked);
                return;
            case 1:
                WifiSupport.runCommand("wm density reset");
                return;
            case 2:
            case 3:
                // Here the row's item itself, not its index, is appended, so a row listing 440
                // runs "wm density 440".
                WifiSupport.runCommand("wm density " + dialog.getListView().getItemAtPosition(checked));
                return;
            case 4:
                WifiSupport.runCommand("settings put global preferred_network_mode " + checked);
                return;
            default:
                WifiSupport.runCommand("settings put global traffic_monitor_start " + checked);
        }
    }
}

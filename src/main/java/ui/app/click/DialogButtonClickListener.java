/*
 * Handles a click on one dialog button, with the action chosen by mode. Mode 0 resets the battery
 * status through a root shell command, or shows a warning when root is absent. Mode 1 requests
 * camera permission, and PermissionCallback mode 0 opens ProtractorActivity once it is granted.
 * Any other mode opens BrowserActivity at the service URL with a device ID attached; the
 * two-argument constructor sets that mode.
 */
package ui.app.click;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.UUID;

import support.WifiSupport;

import app.ui.alerter.ErrorDialog;
import permissions.PermissionUtil;
import kotlin.text.StringsKt;
import app.main.MainActivity;
import app.main.R;
import app.ui.activity.BrowserActivity;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final Context context;
    public final AlertDialog dialog;
    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();

                // The command needs root. Without it, the user gets a warning instead of a silent
                // failure.
                if (WifiSupport.hasRoot()) {
                    WifiSupport.runCommand("dumpsys battery reset");
                    return;
                }

                // The context is cast to Activity here, so this path needs an Activity context.
                ErrorDialog errorDialog0 = app.utils.Helpers.alert((Activity) this.context,
                        R.string.dialog_warning, R.string.msg_permission_denied_restart_system_status);
                errorDialog0.setColor(context.getResources().getColor(R.color.colorPrimary));
                errorDialog0.show();
                return;
            case 1:
                this.dialog.dismiss();

                PermissionUtil permission = new PermissionUtil(context);
                permission.addPermission(Manifest.permission.CAMERA);
                permission.request(new PermissionCallback(context, 0));
                return;
            default:
                // These locals copy the fields, which the rest of this branch uses.
                Context context = this.context;
                AlertDialog dialog = this.dialog;
                Intent intent = new Intent(context, BrowserActivity.class);
                String value = MainActivity.appInfoData.getVipServiceOpenUrl();

                String str = "";
                // The ID is stored in preferences under "Device_UUID". A blank or missing value
                // produces a new random UUID, which is saved so later clicks send the same ID.
                String str2 = String.valueOf(MainActivity.Companion.prefs(context).getString("Device_UUID", str));
                if (StringsKt.isBlank(str2)) {
                    String u_uuid = UUID.randomUUID().toString();
                    MainActivity.Companion.prefs(context).edit().putString("Device_UUID", u_uuid).apply();
                    str2 = u_uuid;
                }
                // With a base URL of "<base>", the page opened is "<base>/?uid=<uuid>".
                intent.putExtra("url", value + "/?uid=" + str2);
                context.startActivity(intent);
                dialog.dismiss();
        }
    }

    public DialogButtonClickListener(AlertDialog alertDialog, Context context, int mode) {
        this.mode = mode;
        this.dialog = alertDialog;
        this.context = context;
    }

    /**
     * This constructor always selects mode 2, the browser branch.
     */
    public DialogButtonClickListener(Context context, AlertDialog alertDialog) {
        this.mode = 2;
        this.context = context;
        this.dialog = alertDialog;
    }
}

/*
 * Handles the apply button of a permission dialog by asking for all-files access; the mode given
 * at construction passes unchanged to PermissionCallback, which receives the result, and the
 * dialog and button arguments are ignored.
 */
package ui.app.click;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;

import permissions.PermissionUtil;

/**
 * The "申请" button of CommonUtils.showPermissionDialog: asks for all-files access and reports
 * through {@link PermissionCallback} in the given mode.
 */
public final class PermissionClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int mode;

    public PermissionClickListener(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new PermissionUtil(context)
                .addPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new PermissionCallback(context, mode));
    }
}

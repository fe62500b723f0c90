/*
 * Receives the result of a PermissionUtil request, with behaviour chosen by mode. Mode 0 serves
 * the camera request from DialogButtonClickListener and opens ProtractorActivity when the
 * permission is granted. Any other mode reports storage-permission results with toasts. In both
 * cases a permanent denial sends the user to the app's settings screen.
 */
package ui.app.click;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

import listener.PermissionListener;

import ui.app.ProtractorActivity;
import permissions.PermissionUtil;

public final class PermissionCallback implements PermissionListener {
    public final Context context;
    public final int mode;

    @Override
    public final void onGranted(ArrayList grantedPermission, boolean isAll) {
        switch (this.mode) {
            case 0:
                // The activity opens only when every requested permission was granted. A partial
                // grant does nothing in this mode.
                if (isAll) {
                    app.utils.Helpers.startActivity(this.context, ProtractorActivity.class);
                }
                return;
            default:
                // A partial grant gets a warning toast, and a full grant gets a success toast.
                if (!isAll) {
                    Toast.makeText(this.context, "获取部分权限成功，但部分权限未正常授予", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.context, "获取存储权限成功", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public final void onDenied(ArrayList deniedPermission, boolean isNeverAskAgain) {
        switch (this.mode) {
            case 0:
                // In mode 0 an ordinary denial is silent. Only "never ask again" leads to the
                // settings screen, where the user can grant the permission by hand.
                if (isNeverAskAgain)
                    PermissionUtil.openAppSettings(this.context, deniedPermission);
                return;
            default:
                // A permanent denial shows a toast before opening settings. Any other denial only
                // shows a failure toast.
                if (isNeverAskAgain) {
                    Toast.makeText(this.context, "被永久拒绝授权，请手动授予存储权限", Toast.LENGTH_SHORT).show();

                    PermissionUtil.openAppSettings(this.context, deniedPermission);
                } else {
                    Toast.makeText(this.context, "获取存储权限失败", Toast.LENGTH_SHORT).show();
                }
        }
    }

    public PermissionCallback(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }
}

package app.ui.activity

import android.Manifest
import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.download.CommonUtils
import download.downloadTheme
import permissions.PermissionUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * nameRef is read at click time, so a name set after the dialog was built is the one used.
 */
class ThemeImportDialogListener(
    val activity: ThemeCommonActivity,
    val url: String,
    val nameRef: Ref.ObjectRef<String>,
    val type: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (type) {
            0 -> {
                val name = nameRef.element
                val callback = ThemeImportAction(activity,1)

                // Without all-files access the user is sent to grant it and nothing downloads;
                // another tap is needed afterwards.
                if (!PermissionUtil.hasPermission(
                        activity,
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                    )
                ) {
                    CommonUtils.showPermissionDialog(activity)
                } else {
                    CommonUtils.ensureThemeDirectory(activity)
                    // lifecycleScope cancels the download if the activity is destroyed; type 0
                    // reports through action 1, others through 2.
                    activity.lifecycleScope.launch {
                        downloadTheme(activity, url, name, callback)
                    }
                }
            }

            else -> {
                val name = nameRef.element
                val callback = ThemeImportAction(activity,2)

                if (!PermissionUtil.hasPermission(
                        activity,
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                    )
                ) {
                    CommonUtils.showPermissionDialog(activity)
                } else {
                    CommonUtils.ensureThemeDirectory(activity)
                    activity.lifecycleScope.launch {
                        downloadTheme(activity, url, name, callback)
                    }
                }
            }
        }
    }
}

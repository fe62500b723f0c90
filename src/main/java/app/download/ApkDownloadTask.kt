package app.download

import androidx.fragment.app.FragmentActivity
import app.ui.agreement.DownloadProgressDialogs
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ztku.cc.ui.dialog.DownloadProgressDialogFragment

/**
 * DownloadHelper's block for an ".apk" URL: shows the progress dialog, then downloads the file
 * under its last path segment; ApkDownloadCollector installs it. model and flag are not used
 * (the APK is always installed). The continuation argument is unused (callers pass null).
 */
class ApkDownloadTask(
    private val activity: FragmentActivity,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") model: String?,
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DownloadHelper.dialogFragment = DownloadProgressDialogs.showDownloadProgressDialog(
            DownloadProgressDialogFragment.Companion,
            activity.supportFragmentManager
        )
        downloadApk(activity, url, url.substringAfterLast('/'), {})
    }
}

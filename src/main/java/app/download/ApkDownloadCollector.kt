/*
 * Reacts to a finished download: each emitted value shows a success toast on the main thread,
 * closes the shared progress dialogs, then installs or extracts the file and passes the stored
 * path to the callback.
 */
package app.download

import androidx.fragment.app.FragmentActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ApkDownloadCollector(
    private val activity: FragmentActivity,
    private val path: String,
    private val dir: File,
    private val callback: (String) -> Unit
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        withContext(Dispatchers.Main) {
            DownloadSuccessToastCoroutine(activity, null).invoke(this, null)
        }

        DownloadHelper.dialogFragment.dismiss()
        CommonUtils.loadDialog.dismiss()

        // A failed extraction is told as a failed download, and the callback is skipped.
        try {
            // The suffix test reads the emitted value, but extraction reads the constructor's path
            // into dir; a value with neither suffix does nothing here yet still reaches the
            // callback.
            if (value.endsWith(".apk")) {
                CommonUtils.installApk(activity, value)
            } else if (value.endsWith(".zip")) {
                CommonUtils.unzipFile(path, "${dir}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                DownloadFailedToastCoroutine(activity, null).invoke(this, null)
            }
            return
        }

        callback(path)
    }
}

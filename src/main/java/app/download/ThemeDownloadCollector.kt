/*
 * Reacts to a finished theme download: it shows a success toast on the main thread, closes the
 * shared dialogs, then installs the package or extracts the archive by device model before passing
 * the file name to the callback.
 */
package app.download

import androidx.fragment.app.FragmentActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ThemeDownloadCollector(
    private val autoOpen: Boolean,
    private val activity: FragmentActivity,
    private val model: String,
    private val path: String,
    private val dir: File,
    private val callback: (String) -> Unit,
    private val fileName: String
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        withContext(Dispatchers.Main) {
            DownloadSuccessToastCoroutine(activity, null).invoke(this, null)
        }

        DownloadHelper.dialogFragment.dismiss()
        CommonUtils.loadDialog.dismiss()

        // Themes go to the vendor's own theme folder on external storage. A failed extraction is
        // told as a failed download, and the callback is skipped.
        try {
            // Branches are tried in order, so an .apk without autoOpen falls through to the model
            // checks; a model ending in huawei is extracted twice, once per vendor folder, and a
            // value matching nothing skips extraction but still reaches the callback.
            if (value.endsWith(".apk") && autoOpen) {
                CommonUtils.installApk(activity, value)
            } else if (model.endsWith("huawei")) {
                CommonUtils.unzipFile(path, "$dir/Honor/Themes")
                CommonUtils.unzipFile(path, "$dir/Huawei/Themes")
            } else if (model.endsWith("xiaomi")) {
                CommonUtils.unzipFile(path, "$dir/._ZMHS/tb")
            } else if (value.endsWith(".zip")) {
                CommonUtils.unzipFile(path, dir.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                DownloadFailedToastCoroutine(activity, null).invoke(this, null)
            }
            return
        }

        callback(fileName)
    }
}

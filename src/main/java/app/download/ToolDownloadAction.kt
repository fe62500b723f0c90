package app.download

import android.os.Environment
import java.io.File
import androidx.fragment.app.FragmentActivity
import app.flow.DownloadFlows
import app.http.HttpRequest
import app.main.R

/**
 * Holds everything one download needs; invoke builds the local path, checks it, then streams the
 * file into ThemeDownloadCollector.
 */
class ToolDownloadAction(
    private val activity: FragmentActivity,
    private val url: String,
    private val fileName: String,
    private val model: String,
    private val autoOpen: Boolean,
    private val callback: (String) -> Unit,
) {
    suspend operator fun invoke() {
        // The loading dialog closes before the path check, so a rejected name still leaves it
        // dismissed.
        CommonUtils.loadDialog.dismiss()
        val sdcard = Environment.getExternalStorageDirectory()
        val appName = activity.resources.getString(R.string.app_name)

        // Tools go into a download folder under the app's directory unless a model is given
        var baseDir = "$sdcard/$appName/\u5de5\u5177\u4e0b\u8f7d".replace("\"", "")
        // Quote characters are stripped from the joined path, so a fileName of a"b is saved as ab.
        var realName = "$sdcard/$appName/\u5de5\u5177\u4e0b\u8f7d/$fileName".replace("\"", "")
        // A non-empty model moves both base and target to the storage root itself.
        if (model.isNotEmpty()) {
            baseDir = "$sdcard".replace("\"", "")
            realName = "$sdcard/$fileName".replace("\"", "")
        }
        // Runs before any download starts; a name like ../x resolves outside baseDir and throws
        // IllegalArgumentException.
        requireInside(baseDir, realName)

        DownloadFlows.download(
            HttpRequest.from(url),
            realName,
            DownloadProgressCoroutine(null),
        ).downloadFailedToast(activity).collect(
            ThemeDownloadCollector(
                autoOpen,
                activity,
                model,
                realName,
                sdcard,
                callback,
                fileName,
            ),
        )
    }

    private fun requireInside(base: String, path: String) {
        val baseDir = File(base).canonicalFile
        val target = File(path).canonicalFile
        // The separator suffix stops a sibling folder sharing the prefix from passing, and rejects
        // a path equal to base.
        require(target.path.startsWith(baseDir.path + File.separator)) { "Invalid file name: $fileName" }
    }
}

/*
 * Turns a WebView download request into a file name and starts the download in the activity's
 * lifecycle scope, so the work is cancelled along with the activity.
 */
package app.download

import android.webkit.DownloadListener
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import java.util.regex.Pattern
import kotlinx.coroutines.launch

class DownloadStartListener(
    private val activity: FragmentActivity,
    private val model: String,
    private val autoOpen: Boolean,
    private val callback: (String) -> Unit
) : DownloadListener {

    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long
    ) {
        val matcher = Pattern.compile("filename=([^;]+)").matcher(contentDisposition)
        // The first "filename=" value, up to a semicolon, is unquoted and cut to its last path
        // segment, so `attachment; filename="x/y.apk"` gives y.apk; an empty result, "." or ".."
        // falls back to TaskApp.apk.
        val fileName = (if (matcher.find()) matcher.group(1) else null)
            ?.trim()?.trim('"')
            ?.substringAfterLast('/')
            ?.substringAfterLast('\\')
            ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
            ?: "TaskApp.apk"
        activity.lifecycleScope.launch {
            externalDirSetupWithFlag(activity, url, fileName, model, autoOpen, callback)
        }
    }
}

package app.download

import android.webkit.DownloadListener
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Download listener of DownloadDialogTask's hidden page: the download the page starts is fetched
 * by ToolDownloadAction into fileName.
 */
class ToolDownloadListener(
    private val activity: FragmentActivity,
    private val model: String,
    private val fileName: String,
    private val flag: Boolean,
    private val callback: (String) -> Unit
) : DownloadListener {

    override fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        activity.lifecycleScope.launch {
            ToolDownloadAction(activity, url, fileName, model, flag, callback)()
        }
    }
}

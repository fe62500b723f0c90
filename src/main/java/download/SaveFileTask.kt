/*
 * Collects the download flow to its end and discards every progress update. onDone runs in the
 * caller's context only after a complete download.
 */
package download

import android.app.Activity
import android.widget.Toast
import app.download.CommonUtils
import app.flow.DownloadFlows
import app.http.HttpRequest
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import progress.DownloadProgress

/**
 * Downloads [url] into the download folder as [name], then calls [onDone]. A failed download
 * shows its message in a toast instead.
 */
suspend fun SaveFileTask(activity: Activity, url: String, name: String, onDone: () -> Unit) {
    val noProgress: suspend (DownloadProgress) -> Unit = {}
    try {
        DownloadFlows.download(HttpRequest.from(url), "${CommonUtils.ensureDownloadDir(activity)}/$name", noProgress)
            .collect {}
    } catch (e: IOException) {
        // The toast is moved to the main thread because the failure may surface on another
        // dispatcher.
        withContext(Dispatchers.Main) { Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show() }
        return
    }
    onDone()
}

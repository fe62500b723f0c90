/*
 * Downloads an update APK into a folder named after the app on external storage, and reports
 * progress on a linear indicator from the main thread. The download flow runs on the IO
 * dispatcher. Errors go to the logging handler and results go to the main collector, and both are
 * given 0.
 */
package app.main

import android.os.Environment
import app.flow.DownloadFlows
import app.http.HttpRequest
import com.google.android.material.progressindicator.LinearProgressIndicator
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class ApkDownloader(
    private val activity: MainActivity,
    private val url: String,
    private val download: LinearProgressIndicator,
) {

    suspend fun download() {
        val dir = Environment.getExternalStorageDirectory().absolutePath + "/"
        val file = File(dir + activity.resources.getString(R.string.app_name) + "/")
        if (!file.exists())
            file.mkdirs()
        val flow = DownloadFlows.download(
            HttpRequest.from(url),
            dir + activity.resources.getString(R.string.app_name) + "/update.apk",
            ProgressUpdater(download)
        ).flowOn(Dispatchers.IO)
        app.flow.CatchingFlow(flow, ErrorLogSuspendLambda(0, null))
            .collect(MainResultCollector(activity, 0))
    }

}

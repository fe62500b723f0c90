package app.main

import android.os.Environment
import app.net.tls.CacheState
import com.google.android.material.progressindicator.LinearProgressIndicator
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import transfer.CacheKey

class ApkDownloader(
    private val activity: MainActivity,
    private val url: String,
    private val download: LinearProgressIndicator,
) {

    suspend fun download() {
        val dir = Environment.getExternalStorageDirectory().absolutePath + "/"
        val file = File(dir + activity.resources.getString(R.string.app_name) + "/")
        // The app-named directory is created first because update.apk is written into it.
        if (!file.exists())
            file.mkdirs()
        // The target path is <external storage root>/<app_name>/update.apk, and ProgressUpdater
        // receives the progress events.
        val flow = CacheKey.download(
            CacheState.fetch(url),
            dir + activity.resources.getString(R.string.app_name) + "/update.apk",
            ProgressUpdater(download)
        ).flowOn(Dispatchers.IO)
        kotlinx.coroutines.flow.u6e6u6d6u6e7_2(flow, MaleFirstPageCallback(0, null))
            .`ۦۖۨ`(MainResultCollector(activity, 0))
    }

}

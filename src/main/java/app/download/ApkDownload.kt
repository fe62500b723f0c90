/*
 * Dismisses the shared loading dialog, then downloads fileUrl into a folder named after the app
 * under external storage.
 */
package app.download

import android.os.Environment
import androidx.fragment.app.FragmentActivity
import app.flow.DownloadFlows
import app.http.HttpRequest
import app.main.R

internal suspend fun downloadApk(
    activity: FragmentActivity,
    fileUrl: String,
    fileName: String,
    callback: (String) -> Unit
) {
    CommonUtils.loadDialog.dismiss()

    val dir = Environment.getExternalStorageDirectory()
    val path = "$dir/${activity.getString(R.string.app_name)}/工具下载/$fileName"
    // The flow is collected here, so downloadApk suspends until the download flow completes;
    // ApkDownloadCollector receives the path, root directory and callback.
    DownloadFlows.download(HttpRequest.from(fileUrl), path, DownloadProgressCoroutine(null))
        .downloadFailedToast(activity)
        .collect(ApkDownloadCollector(activity, path, dir, callback))
}

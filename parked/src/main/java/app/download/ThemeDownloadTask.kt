package app.download

import android.os.Environment
import androidx.fragment.app.FragmentActivity
import app.http.HttpRequest
import app.transfer.downloadFlow
import kotlin.jvm.internal.Ref

internal suspend fun themeDownloadTask(
    activity: FragmentActivity,
    fileUrl: String,
    fileName: String,
    callback: (String) -> Unit
) {
    loadDialog.dismiss()

    val dir = Environment.getExternalStorageDirectory()
    val path =
        Ref.ObjectRef<String>().apply { element = "$dir/${activity.getString(R.string.app_name)}/工具下载/$fileName" }
    val initialFlow = downloadFlow(HttpRequest.from(fileUrl), path.element, ConfirmInputListener())
    val flow = DownloadStatusFlow(initialFlow, activity)
    flow.collect(ApkDownloadCollector(activity, path, dir, callback))
}

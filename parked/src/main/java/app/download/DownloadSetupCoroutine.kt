package app.download

import android.os.Environment
import androidx.fragment.app.FragmentActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import u6e5u6e1u6dbu6e4.u6e6u6d6u6da_2

// Setup download directory and initiate download
private fun CoroutineScope.downloadSetupCoroutine(
    activity: FragmentActivity,
    filePath: String,
    url: String,
    callback: u6e6u6d6u6da_2
): Job? = launch {
    // Create the download directory if it does not exist
    val savePath = "${Environment.getExternalStorageDirectory()}/${activity.resources.getString(R.string.download_filename)}/"
    val targetDir = File(savePath)
    // mkdirs also creates any missing parent directories; an existing directory is left as is.
    if (!targetDir.exists()) {
        targetDir.mkdirs()
    }
    // Create Coroutine Download Web Page
    withContext(Dispatchers.Main) {
        // This step is handed the activity, so it runs on the main thread; the Job completes only
        // after it returns.
        downloadWebPageCoroutine(activity, filePath, url, callback)
    }
}

package app.download

import android.os.Environment
import app.main.R
import androidx.fragment.app.FragmentActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Setup download directory and initiate download
fun CoroutineScope.externalDirSetupWithFlag(
    activity: FragmentActivity,
    url: String,
    fileName: String,
    model: String,
    autoOpen: Boolean,
    callback: (String) -> Unit
): Job? = launch {
    // Create the download directory if it does not exist
    val savePath = "${Environment.getExternalStorageDirectory()}/${activity.resources.getString(R.string.download_filename)}/"
    val targetDir = File(savePath)
    // mkdirs also creates any missing parent directories; an existing directory is left as is.
    if (!targetDir.exists()) {
        targetDir.mkdirs()
    }
    // Create Coroutine Download Dialog Task
    withContext(Dispatchers.Main) {
        // The dialog is handed the activity, so it runs on the main thread; url, model, fileName
        // and autoOpen pass through unchanged.
        DownloadDialogTask(activity, url, model, fileName, autoOpen, callback, null).invoke(this, null)
    }
}

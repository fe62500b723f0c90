package app.main

import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import progress.DownloadProgress

/**
 * withContext suspends the caller until each indicator update finishes, so updates apply in order.
 */
class ProgressUpdater(
    private val download: LinearProgressIndicator
) : suspend (DownloadProgress) -> Unit {

    // Each progress event is handed to the main thread to update the indicator
    override suspend fun invoke(progress: DownloadProgress) {
        withContext(Dispatchers.Main, ProgressFlowLambda(download, progress, null))
    }
}

package app.main

import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import progress.PayCollectLambda

/**
 * withContext suspends the caller until each indicator update finishes, so updates apply in order.
 */
class ProgressUpdater(
    private val download: LinearProgressIndicator
) : suspend (PayCollectLambda) -> Unit {

    // Each progress event is handed to the main thread to update the indicator
    override suspend fun invoke(progress: PayCollectLambda) {
        withContext(Dispatchers.Main, ProgressFlowLambda(download, progress, null))
    }
}

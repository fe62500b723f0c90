package app.main

import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import progress.DownloadProgress

/**
 * The block ProgressUpdater runs on the main thread for each progress event: it moves the update
 * dialog's indicator. The continuation argument is unused (the caller passes null).
 */
class ProgressFlowLambda(
    private val download: LinearProgressIndicator,
    private val progress: DownloadProgress,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        download.progress = progress.progress
    }
}

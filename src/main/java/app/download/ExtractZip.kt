/*
 * Launches a coroutine that hands both paths to ZipExtractTask on the IO dispatcher and returns
 * its Job for cancellation.
 */
package app.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Background task processing
fun CoroutineScope.extractZip(zipPath: String, targetPath: String): Job = launch {
    // Moves the task onto the IO dispatcher, keeping it off the caller's thread.
    withContext(Dispatchers.IO) {
        ZipExtractTask(zipPath, targetPath, null).invoke(this, null)
    }
}

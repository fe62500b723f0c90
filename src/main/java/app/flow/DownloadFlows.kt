package app.flow

import app.http.HttpRequest
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import progress.DownloadProgress

/**
 * The app's one download flow: GET the request's URL into a file and emit the file's path.
 */
object DownloadFlows {

    /**
     * Runs on Dispatchers.IO. [progress] is a `suspend (DownloadProgress) -> Unit` (a Kotlin
     * block or a Java SuspendLambda of arity 2); it gets each new percentage on the main thread.
     * A status >= 400 or an IOException is thrown into the flow.
     */
    @JvmStatic
    fun download(request: HttpRequest, path: String, progress: Function<*>): Flow<String> = flow {
        @Suppress("UNCHECKED_CAST")
        val onProgress = progress as suspend (DownloadProgress) -> Unit
        val connection = URL(request.url).openConnection() as HttpURLConnection
        try {
            connection.instanceFollowRedirects = true
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            val code = connection.responseCode
            if (code >= 400) throw IOException("HTTP $code")
            val total = connection.contentLengthLong
            val file = File(path)
            file.parentFile?.mkdirs()
            var done = 0L
            var lastPercent = -1
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                        done += read
                        val percent = if (total > 0) (done * 100 / total).toInt() else 0
                        if (percent != lastPercent) {
                            lastPercent = percent
                            val event = DownloadProgress(percent, total, done)
                            withContext(Dispatchers.Main) { onProgress(event) }
                        }
                    }
                }
            }
            if (total <= 0) {
                val event = DownloadProgress(100, done, done)
                withContext(Dispatchers.Main) { onProgress(event) }
            }
        } finally {
            connection.disconnect()
        }
        emit(path)
    }.flowOn(Dispatchers.IO)
}

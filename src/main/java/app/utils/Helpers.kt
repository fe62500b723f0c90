/*
 * Stateless helpers exposed with @JvmStatic so Java calls them directly on Helpers. requestFlow is
 * the path from an HttpRequest to a parsed model that the fetch classes collect. The private
 * pathOf turns picked Uris into file paths for addClipPath and addPickedPath.
 */
package app.utils

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.text.TextUtils
import android.view.ViewGroup
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.http.HttpRequest
import app.ui.alerter.ErrorDialog
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.tapadoo.alerter.Alerter
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File

/**
 * The app's small helpers that many screens call.
 */
object Helpers {

    /** Starts the activity cls; outside an Activity it opens in a new task. */
    @JvmStatic
    fun startActivity(context: Context, cls: Class<*>) {
        val intent = Intent(context, cls)
        // A context that is not an Activity has no task to start into, and Android refuses the
        // start without FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** True when the field holds no text. */
    @JvmStatic
    fun isEmpty(field: TextInputEditText): Boolean = TextUtils.isEmpty(field.text)

    /** Animates the next layout change of root. */
    @JvmStatic
    fun beginDelayedTransition(root: ViewGroup) {
        TransitionManager.beginDelayedTransition(root, AutoTransition())
    }

    /** An alert with this title and message, not shown yet. */
    @JvmStatic
    fun alert(activity: Activity, title: Int, message: Int): ErrorDialog {
        val dialog = Alerter.create(activity)
        dialog.setTitle(title)
        dialog.setMessage(message)
        return dialog
    }

    /** Loads map[key] with the given Glide RequestManager. */
    @JvmStatic
    fun load(map: HashMap<String, *>, key: String, manager: RequestManager): RequestBuilder<*> =
        manager.load(map[key] as Any?)

    /** Adds the file path of a picked clip item and returns the index of the next item. */
    @JvmStatic
    fun addClipPath(item: ClipData.Item, context: Context, paths: ArrayList<String>, index: Int, step: Int): Int {
        pathOf(item.uri, context)?.let { paths.add(it) }
        // The index advances even when no path was found, so a failed item is skipped. With index
        // 0 and step 1, the caller gets 1.
        return index + step
    }

    /** Adds the file path of a single picked file. */
    @JvmStatic
    fun addPickedPath(data: Intent, context: Context, paths: ArrayList<String>) {
        // An intent without data adds nothing.
        pathOf(data.data, context)?.let { paths.add(it) }
    }

    /**
     * A cold flow that runs request on collection and emits its body once: the text itself for
     * String, else its Gson parse into type. A failed request throws its IOException into the flow.
     * The flag's meaning is unknown (every caller passes false); it is ignored.
     */
    @JvmStatic
    fun <T> requestFlow(type: Class<T>, flag: Boolean, request: HttpRequest): Flow<T> = flow {
        // The request runs in the collecting coroutine's context, so callers add
        // flowOn(Dispatchers.IO) to keep it off the main thread. Each collection sends the request
        // again.
        val body = request.fetch()
        // Gson throws on malformed JSON, and that exception also ends the flow.
        @Suppress("UNCHECKED_CAST")
        emit(if (type == String::class.java) body as T else Gson().fromJson(body, type))
    }

    /**
     * A file: Uri gives its path; a content: Uri the MediaStore _data column or the primary-storage
     * document path; otherwise the content is copied into cacheDir and that copy's path is used.
     */
    private fun pathOf(uri: Uri?, context: Context): String? {
        if (uri == null) {
            return null
        }
        if ("file" == uri.scheme) {
            return uri.path
        }
        try {
            // Documents of this provider have ids like "primary:Download/a.jpg", which maps to the
            // external storage directory plus /Download/a.jpg. Other volumes fall through to the
            // query.
            if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.externalstorage.documents" == uri.authority
            ) {
                val parts = DocumentsContract.getDocumentId(uri).split(":")
                // The size check guards against an id without a colon, which splits into one part.
                if ("primary".equals(parts[0], true) && parts.size > 1) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + parts[1]
                }
            }
            // A provider that lacks a _data column, or holds null in it, gives no path here. use
            // closes the cursor either way.
            context.contentResolver.query(uri, arrayOf("_data"), null, null, null)?.use { cursor ->
                val column = cursor.getColumnIndex("_data")
                if (column >= 0 && cursor.moveToFirst() && !cursor.isNull(column)) {
                    return cursor.getString(column)
                }
            }
        } catch (e: Exception) {
            // no path column: fall back to a copy
        }
        return try {
            // The copy takes the name after the last slash of the last segment, or "picked". A
            // later pick with the same name overwrites it.
            val file = File(context.cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: "picked")
            // A null stream makes the whole result null, as does any exception during the copy.
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
                file.path
            }
        } catch (e: Exception) {
            null
        }
    }
}

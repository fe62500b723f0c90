/*
 * Collects process-wide Android helpers in a companion object. It records the Application and
 * moves the shared activity-lifecycle callback onto it, and falls back to reflection on
 * ActivityThread when nothing has been recorded yet. It builds loading, input and confirm dialogs
 * whose size comes from the screen width. It also probes the device (manufacturer, getprop system
 * properties, API level, network and VPN state), blends colors, and does ASCII-only case handling
 * and simple string slicing. A few members re-create kotlinx.coroutines and Result internals:
 * exception routing for catch, flowOn fusion, single-element context lookup and failure wrapping.
 * Shared state lives in mutable companion fields (application, loadingDialog, the lazily created
 * single-thread executor), and applicationReflect calls init itself when application is still
 * null.
 */
@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_PROPERTY_TYPE",
    "EXPOSED_FUNCTION_RETURN_TYPE",
    "UNCHECKED_CAST",
    "DEPRECATION"
)

package app.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import com.blankj.utilcode.util.PreloadRunnable
import com.blankj.utilcode.util.ThreadPoolCreator
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.UtilsActivityLifecycleImpl
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Method
import java.net.NetworkInterface
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlowOperatorImpl
import kotlinx.coroutines.flow.internal.FusibleFlow
import kotlinx.coroutines.internal.Symbol
import app.sdk.FileUtils
import com.google.android.material.resources.MaterialAttributes
import ui.app.LayoutErrorWatcher
import app.main.R
import app.ui.activity.DialogClickListener
import ui.app.DrawDialogShowListener
import ztku.cc.ui.app.utils.ConfirmInputListener

abstract class AppUtils {

    abstract fun contentLength(): Long



    abstract fun matches(c: Char): Boolean

    companion object {

        /**
         * Holds the dialog most recently created by hideKeyboardAndShowLoading; each call
         * overwrites it and nothing in this class dismisses it, so callers close the dialog
         * through this field.
         */
        @JvmField
        var loadingDialog: AlertDialog? = null

        /**
         * Converts dp to pixels using the display density; toInt truncates, so at density 2.75, 3
         * dp gives 8.25 and returns 8.
         */
        @JvmStatic
        fun dpToPixel(context: Context, dp: Float): Int {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
        }

        /**
         * On the first call with a non-null app, stores it, registers the shared lifecycle
         * callback and queues a PreloadRunnable on a cached pool. Later calls with the same app do
         * nothing, and a different app takes over the callback.
         */
        @JvmStatic
        fun init(app: Application?) {
            // A null app is logged and ignored, leaving any earlier application in place.
            if (app == null) {
                Log.e("Utils", "app is null.")
                return
            }
            val oldApp = application
            if (oldApp == null) {
                application = app
                val lifecycle = UtilsActivityLifecycleImpl.INSTANCE
                app.registerActivityLifecycleCallbacks(lifecycle)
                val preload = PreloadRunnable(0)
                val pools = ThreadUtils.TYPE_PRIORITY_POOLS
                // cached pool (type -2) at normal thread priority (5)
                val executor: ExecutorService = synchronized(pools) {
                    // Pools are keyed first by type, then by priority; the lookup and insert run
                    // under the outer map's lock, so two threads cannot each create a pool for the
                    // same key.
                    val priorityPools = pools[-2]
                    if (priorityPools == null) {
                        val newPools = ConcurrentHashMap<Int, ExecutorService>()
                        val created = ThreadPoolCreator.createCachedPool()
                        newPools[5] = created
                        pools[-2] = newPools
                        created
                    } else {
                        var pool = priorityPools[5]
                        if (pool == null) {
                            pool = ThreadPoolCreator.createCachedPool()
                            priorityPools[5] = pool
                        }
                        pool
                    }
                }
                // The preload runs on the pool thread; init returns without waiting for it.
                executor.execute(preload)
                return
            }
            // Initialising again with the same Application is a no-op.
            if (oldApp == app) {
                return
            }
            val lifecycle = UtilsActivityLifecycleImpl.INSTANCE
            // When the application changes, the tracked activity list is emptied before the
            // callback moves, so the list starts empty under the new application.
            lifecycle.mActivityList.clear()
            oldApp.unregisterActivityLifecycleCallbacks(lifecycle)
            application = app
            app.registerActivityLifecycleCallbacks(lifecycle)
        }

        /**
         * Set only through init; null until the first successful init, either direct or through
         * applicationReflect.
         */
        @JvmField
        var application: Application? = null

        /**
         * Returns the recorded application, or fetches it from the current ActivityThread through
         * its getApplication method and passes the result to init. Throws NullPointerException
         * when both fail.
         */
        @JvmStatic
        val applicationReflect: Application
            get() {
                val current = application
                if (current != null) return current

                var app: Application? = null
                try {
                    val atClass =
                        Class.forName("android.app.ActivityThread")
                    val atObj: Any? = UtilsActivityLifecycleImpl.getActivityThread()

                    if (atObj != null) {
                        val getApplication = atClass.getMethod("getApplication")
                        app = getApplication.invoke(atObj) as Application?
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                init(app)
                if (application == null) {
                    throw NullPointerException("reflect failed.")
                }

                // Once the application is set, the process name is gathered only for the success
                // log: first from /proc/<pid>/cmdline, then from ActivityManager's running
                // processes matching this pid, then by reflecting into mLoadedApk and its
                // ActivityThread.
                var strInput: String? = ""
                try {
                    val bufferedReader =
                        BufferedReader(FileReader(File("/proc/" + Process.myPid() + "/cmdline")))
                    // The trim predicate it <= ' ' strips control characters such as NUL as well
                    // as spaces; an empty file makes readLine return null, which throws and lands
                    // in the catch with an empty name.
                    strInput = bufferedReader.readLine().trim { it <= ' ' }
                    bufferedReader.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    strInput = ""
                }

                if (TextUtils.isEmpty(strInput)) {
                    try {
                        // applicationReflect re-enters this getter, but application is already set
                        // at this point, so it returns at once without recursing.
                        val activityManager = applicationReflect.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                        val appProcessList = activityManager?.runningAppProcesses
                        if (appProcessList != null && appProcessList.size != 0) {
                            val pid = Process.myPid()
                            for (appProcess in appProcessList) {
                                if (appProcess.pid == pid) {
                                    strInput = appProcess.processName
                                    // Stops at the first process with this pid that has a non-null
                                    // name.
                                    if (strInput != null) break
                                }
                            }
                        }
                    } catch (ignore: Exception) {
                    }
                    if (TextUtils.isEmpty(strInput)) {
                        var processName: String? = ""
                        try {
                            // Reflection failures only leave processName null or empty; the getter
                            // still returns the application.
                            val loadProcess = applicationReflect.javaClass.getField(
                                "mLoadedApk"
                            )
                            loadProcess.isAccessible = true
                            val obj = loadProcess[applicationReflect]
                            val activityThread = obj.javaClass.getDeclaredField("mActivityThread")
                            activityThread.isAccessible = true
                            val at = activityThread[obj]
                            val procName = at.javaClass.getDeclaredMethod("getProcessName")
                            processName = procName.invoke(at) as String?
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        strInput = processName
                    }
                }
                // The logged name may be empty or null when every lookup failed; the line is
                // written either way.
                Log.i("Utils", "$strInput reflect app success.")
                // Non-null here, because the check above throws otherwise.
                return application!!
            }

        /**
         * 等待框，加载弹框。
         */
        @JvmStatic
        fun hideKeyboardAndShowLoading(context: Context) {
            // Any failure, such as a non-Activity context or no focused view, is swallowed, so the
            // loading dialog is still shown.
            try {
                // 当前界面关闭软键盘
                val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    (context as Activity).currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                )
            } catch (e: Exception) {
            }
            //显示载入圈圈
            loadingDialog = MaterialAlertDialogBuilder(context).create()
            // The inflated view is attached before show() so the dialog is laid out with it.
            val contentView =
                View.inflate(context, R.layout.custom_loading_dialog, null)

            //view部分记得加入
            loadingDialog!!.setView(contentView)
            loadingDialog!!.show()
            // Window attributes are changed after show(), once the window exists; the transparent
            // background leaves only the inflated layout visible.
            loadingDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
            val attributes = loadingDialog!!.window!!.attributes
            // Integer division runs first: a 1080 px wide screen gives 1080 / 5 = 216, times 4 =
            // 864 px. The same width-based value is used for the height, so the box is square.
            attributes.width = context.resources.displayMetrics.widthPixels / 5 * 4
            attributes.height = context.resources.displayMetrics.widthPixels / 5 * 4
            loadingDialog!!.window!!.attributes = attributes
        }

        @JvmField
        var reflectMethod: Method? = null

        /**
         * Marker objects of the kotlinx internal Symbol type; they are told apart by reference,
         * and the string is only the name shown by toString.
         */
        @JvmField
        val unlockFail = Symbol("UNLOCK_FAIL")

        @JvmField
        val lockedSymbol = Symbol("LOCKED")

        @JvmField
        val unlockedSymbol = Symbol("UNLOCKED")

        /**
         * Collects this flow into [collector] and returns the upstream exception,
         * or rethrows it when it came from downstream or from cancellation.
         */
        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        suspend fun <T> Flow<T>.catchImpl(collector: FlowCollector<T>): Throwable? {
            // Set only when the downstream collector's emit throws, so the outer catch can tell
            // where an exception came from.
            var fromDownstream: Throwable? = null
            try {
                collect {
                    try {
                        collector.emit(it)
                    } catch (e: Throwable) {
                        fromDownstream = e
                        throw e
                    }
                }
            } catch (e: Throwable) {
                val downstream = fromDownstream
                // If the caught exception is the very one recorded from downstream, it skips the
                // checks and is rethrown unchanged at the end.
                if (!(downstream != null && downstream == e)) {
                    val job = coroutineContext[Job]
                    // An exception that is this job's cancellation cause is likewise rethrown as
                    // is rather than returned.
                    val isCancellationCause = job != null && job.isCancelled && job.getCancellationException() == e
                    if (!isCancellationCause) {
                        // An upstream failure with no downstream failure is returned instead of
                        // thrown; this return value is how a catch operator gets to handle it.
                        if (downstream == null) {
                            return e
                        }
                        // When both sides failed, an upstream cancellation is attached to the
                        // downstream exception and the downstream one is thrown; otherwise the
                        // downstream exception is attached to the upstream one, which is thrown.
                        if (e is CancellationException) {
                            downstream.addSuppressed(e)
                            throw downstream
                        }
                        e.addSuppressed(downstream)
                        throw e
                    }
                }
                throw e
            }
            // Normal completion returns null, meaning there was no upstream exception.
            return null
        }

        @JvmStatic
        fun isOppo(): Boolean {
            // Only the two exact casings match; a mixed-case value such as "Oppo" returns false.
            val manufacturer = Build.MANUFACTURER
            return manufacturer.contains("OPPO") || manufacturer.contains("oppo")
        }

        /**
         * 是否是手机360
         */
        @JvmStatic
        fun isQiku(): Boolean {
            // Substring match, so any manufacturer string containing "360" counts.
            val manufacturer = Build.MANUFACTURER
            return manufacturer.contains("QiKU") || manufacturer.contains("360")
        }

        /**
         * 是否是flyme系统
         */
        @JvmStatic
        fun isFlyme(): Boolean {
            // getSystemProperty returns null on failure, and the empty check then gives false. The
            // lower-cased comparison matches any casing, so "Flyme 9.2" gives true.
            val displayId = getSystemProperty("ro.build.display.id")
            if (!TextUtils.isEmpty(displayId)
                && (displayId!!.contains("flyme") || displayId.lowercase(Locale.getDefault()).contains("flyme")))
                return true
            return false
        }

        /**
         * Blends [overlayColor], scaled by [overlayAlpha], over [backgroundColor].
         */
        @JvmStatic
        fun layer(overlayAlpha: Float, backgroundColor: Int, overlayColor: Int): Int {
            // Example: an overlay with alpha 200 and overlayAlpha 0.5 gives round(100.0) = 100,
            // and the overlay with that alpha is composited over backgroundColor.
            val alpha = Math.round(Color.alpha(overlayColor) * overlayAlpha)
            return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlayColor, alpha), backgroundColor)
        }

        /**
         * Runs getprop in a child process and returns its first output line; any exception,
         * including a null line assigned to the non-null line, is logged and yields null.
         */
        @JvmStatic
        fun getSystemProperty(propName: String): String? {
            val line: String
            var input: BufferedReader? = null
            try {
                val p = Runtime.getRuntime().exec("getprop $propName")
                input = BufferedReader(InputStreamReader(p.inputStream), 1024)
                line = input.readLine()
                input.close()
            } catch (ex: Exception) {
                Log.e("RomUtils--->", propName + "Unable to read sysprop ", ex)
                return null
            } finally {
                // On the exception path the reader is still open here; errors while closing are
                // logged, not thrown.
                if (input != null) {
                    try {
                        input.close()
                    } catch (e: IOException) {
                        Log.e("RomUtils--->", "Exception while closing InputStream", e)
                    }

                }
            }
            return line
        }

        /**
         * 系統版本6.0
         */
        @JvmStatic
        fun isApi23(): Boolean {
            // Each isApiNN check uses >=, so it is true on that release and on every later one.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        }

        /**
         * 系統版本8.0
         */
        @JvmStatic
        fun isApi26(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        }

        /**
         * 系統版本10
         */
        @JvmStatic
        fun isApi29(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        }

        /**
         * 系統版本11
         */
        @JvmStatic
        fun isApi30(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        }

        @JvmStatic
        fun isApi33(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU //Android 13/TIRAMISU
        }

        @JvmStatic
        fun getEmuiVersion(): Double {
            try {
                // A missing property throws on !! and yields 4.0. Otherwise the text after the
                // first underscore is parsed, so "EmotionUI_3.1" gives 3.1; with no underscore,
                // indexOf is -1 and the whole string is parsed, and non-numeric text also yields
                // 4.0.
                val emuiVersion = getSystemProperty("ro.build.version.emui")!!
                val version = emuiVersion.substring(emuiVersion.indexOf("_") + 1)
                return version.toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
                return 4.0
            }
        }

        @JvmStatic
        fun runOnSingleThread(runnable: Runnable) {
            // Double-checked locking: the volatile field makes an executor created inside the lock
            // visible to other threads, and the second check stops two threads from both creating
            // one.
            if (singleExecutor == null) {
                synchronized(AppUtils::class.java) {
                    if (singleExecutor == null) {
                        singleExecutor = Executors.newSingleThreadExecutor()
                    }
                }
            }
            // Tasks queue on the one executor thread and run one at a time in submission order.
            singleExecutor!!.execute(runnable)
        }

        @Volatile
        @JvmField
        var singleExecutor: ExecutorService? = null

        @JvmStatic
        fun showInputDialog(
            context: Context,
            title: String?,
            message: String?,
            confirmButtonText: String?,
            cancelButtonText: String?,
            contentText: String?
        ) {
            // 创建Dialog对象
            val dialog = MaterialAlertDialogBuilder(context).create()
            // 获取布局
            val contentView =
                View.inflate(context, R.layout.custom_dialog_input, null)
            // Title and message are set on the created dialog, and the custom view is added before
            // show().
            dialog.setTitle(title)
            dialog.setMessage(message)
            //view部分记得加入
            dialog.setView(contentView)
            dialog.show()
            // 赋值
            val btnConfirm =
                contentView.findViewById<MaterialButton>(R.id.btn_dialog_confirm)!!
            val btnCancel =
                contentView.findViewById<MaterialButton>(R.id.btn_dialog_cancel)!!
            val progressBar =
                contentView.findViewById<ProgressBar>(R.id.progress_bar)
            val textInputText =
                contentView.findViewById<TextInputEditText>(R.id.input_dialog_content_text)!!
            val inputLayout =
                contentView.findViewById<TextInputLayout>(R.id.input_layout_name)
            // The initial text is set before the watcher is attached, so the watcher is not
            // notified of it.
            textInputText.setText(contentText)
            textInputText.addTextChangedListener(LayoutErrorWatcher(null, inputLayout, 6))
            btnConfirm.setText(R.string.cancel)
            btnConfirm.setBackgroundColor(context.resources.getColor(R.color.gray_light))
            btnCancel.setText(R.string.input_dialog_confirm)
            btnCancel.setBackgroundColor(context.resources.getColor(R.color.colorPrimary))
            // The first button closes through DialogClickListener. The second hands the text
            // field, layout, progress bar, context, dialog and both caller-supplied labels to
            // ConfirmInputListener.
            btnConfirm.setOnClickListener(DialogClickListener(dialog, 21));
            btnCancel.setOnClickListener(
                ConfirmInputListener(
                    textInputText,
                    inputLayout,
                    context,
                    btnCancel,
                    progressBar,
                    cancelButtonText,
                    confirmButtonText,
                    dialog
                )
            )
            // Dialog弹框宽度
            val attributes = dialog.window!!.attributes
            // Integer division first: 1080 / 10 = 108, times 9 = 972 px wide; the height is left
            // to the dialog.
            attributes.width = context.resources.displayMetrics.widthPixels / 10 * 9
            dialog.window!!.attributes = attributes
        }

        @JvmStatic
        fun showConfirmDialog(context: Context, title: String?, message: String?) {
            // Both buttons have null listeners, so a click on either one only dismisses the
            // dialog, as AlertDialog does by default.
            val dialog = MaterialAlertDialogBuilder(context)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create()
            dialog.setTitle(title)
            dialog.setMessage(message)
            // The show listener is set before show() so it runs when the dialog first appears.
            dialog.setOnShowListener(DrawDialogShowListener(dialog, context, message));
            dialog.show()
            // Same 9/10-of-screen width as the input dialog, applied after show() once the window
            // exists.
            val attributes = dialog.window!!.attributes
            attributes.width = context.resources.displayMetrics.widthPixels / 10 * 9
            dialog.window!!.attributes = attributes
        }

        @JvmStatic
        fun toIntArray(collection: Collection<*>): IntArray {
            // Every element must be a non-null Number: null throws NullPointerException and other
            // types throw ClassCastException. Fractions are truncated, so 2.9 becomes 2.
            val boxed = collection.toTypedArray()
            val length = boxed.size
            val result = IntArray(length)
            for (i in 0 until length) {
                result[i] = (boxed[i]!! as Number).toInt()
            }
            return result
        }

        @JvmStatic
        fun saveBitmap(bitmap: Bitmap?, folder: String, fileName: String?): String? {
            // Returns null for a null bitmap or any write failure; otherwise it returns the
            // absolute path of the written PNG.
            if (bitmap == null) return null
            SimpleDateFormat("HH-mm-ss").format(Date())
            // Creates the folder under FileUtils.root() when it is missing; folder is appended to
            // root by plain string concatenation.
            if (!FileUtils.exists(FileUtils.root() + folder)) {
                FileUtils.mkdirs(FileUtils.root() + folder)
            }
            val dir = File(FileUtils.root() + folder)
            val file = File(dir, fileName)
            var fos: FileOutputStream? = null
            try {
                fos =
                    FileOutputStream(file)
                // PNG is lossless, so the quality argument has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos) //设置压缩质量
                fos.flush()
                return file.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    // Runs on both the success and the failure path; close errors are only
                    // printed.
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return null
        }

        @JvmStatic
        fun substringBetween(str: String, open: String, close: String): String {
            // Both markers must appear somewhere, else the result is empty. Example: "a[bc]d" with
            // "[" and "]" gives start 1 and end 4, so the result is "bc".
            if (!str.contains(open) || !str.contains(close)) {
                return ""
            }
            val start = str.indexOf(open)
            val end = str.indexOf(close, start + open.length)
            // A close marker only before the open one counts as absent: "a]b[c" gives "".
            if (end < 0) {
                return ""
            }
            return str.substring(start + open.length, end)
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            // A null argument is a no-op; IOException from close is discarded, while other
            // exceptions still propagate.
            try {
                closeable?.close()
            } catch (e: IOException) {
            }
        }

        /**
         * Scales the alpha of [color] by [alpha] / 255.
         */
        @JvmStatic
        fun compositeWithAlpha(color: Int, alpha: Int): Int {
            // Integer arithmetic: a color alpha of 200 with alpha 128 gives 200 * 128 / 255 =
            // 25600 / 255 = 100.
            return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255)
        }

        /**
         * Wraps the exception in Result.Failure, the internal type a Result holds when it failed;
         * throwOnFailure reverses this by throwing it.
         */
        @JvmStatic
        fun createFailure(exception: Throwable): Result.Failure {
            return Result.Failure(exception)
        }

        @JvmStatic
        fun throwOnFailure(value: Any?) {
            // Any other value, null included, passes through with no effect.
            if (value is Result.Failure) {
                throw value.exception
            }
        }

        /**
         * True when Android reports no active network. No Context is passed, so the application
         * comes from [applicationReflect].
         */
        @JvmStatic
        fun isOffline(): Boolean {
            // If the connectivity service is unavailable the result is false, so a missing manager
            // counts as online.
            val manager = applicationReflect.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            return manager != null && manager.activeNetwork == null
        }

        @JvmStatic
        fun isVpnUsed(): Boolean {
            // Only interfaces that are up are collected, and only the names tun0 and ppp0 are
            // checked. An error while listing keeps the names gathered so far, possibly none,
            // which gives false.
            val names = ArrayList<String>()
            try {
                for (networkInterface in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (networkInterface.isUp) {
                        names.add(networkInterface.name)
                    }
                }
            } catch (e: Exception) {
            }
            return names.contains("tun0") || names.contains("ppp0")
        }

        /**
         * Key lookup for a context made of one element: the element matches only its own key.
         */
        @JvmStatic
        fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            return if (element.key == key) element else null
        }

        /**
         * Removing an element's own key leaves the empty context; any other key leaves the element
         * unchanged.
         */
        @JvmStatic
        fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
            return if (element.key == key) EmptyCoroutineContext else element
        }

        /**
         * Applies [context] to this flow, fusing with it where possible.
         */
        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun <T> Flow<T>.flowOn(context: CoroutineContext): Flow<T> {
            // A context that contains a Job fails the require with IllegalArgumentException.
            require(context[Job] == null) { "Flow context cannot contain job in it. Had $context" }
            return when {
                // An empty context changes nothing, so the flow is returned as is. A fusible flow
                // merges the context into itself, and any other flow is wrapped in a channel-based
                // operator that carries the context.
                context == EmptyCoroutineContext -> this
                this is FusibleFlow<*> -> (this as FusibleFlow<T>).fuse(context = context)
                else -> ChannelFlowOperatorImpl(this, context = context)
            }
        }

        /**
         * Resolves the attribute from the view's context and passes the view's canonical class
         * name to MaterialAttributes.resolveOrThrow, which throws when the attribute cannot be
         * resolved.
         */
        @JvmStatic
        fun resolveOrThrow(attrResId: Int, view: View): Int {
            return MaterialAttributes.resolveOrThrow(view.context, attrResId, view.javaClass.canonicalName)
        }

        @JvmStatic
        fun getThemeColor(context: Context, attrResId: Int, defaultValue: Int): Int {
            // The resolved value's data is returned without a type check, so a non-color attribute
            // yields its raw data; an unresolved attribute yields defaultValue.
            val value = MaterialAttributes.resolve(context, attrResId)
            if (value != null) {
                return value.data
            }
            return defaultValue
        }

        /**
         * Compares two strings, ignoring case only for ASCII letters.
         */
        @JvmStatic
        fun equalsIgnoreCaseAscii(first: String, second: String): Boolean {
            val length = first.length
            // The same reference is equal without scanning, and strings of different lengths never
            // are.
            if (first === second) {
                return true
            }
            if (length != second.length) {
                return false
            }
            for (i in 0 until length) {
                val c1 = first[i]
                val c2 = second[i]
                if (c1 != c2) {
                    // position in the alphabet after folding to lower case; anything else wraps past 26
                    val alphaIndex = ((c1.code or 0x20) - 'a'.code).toChar()
                    if (alphaIndex >= '\u001a' || alphaIndex != ((c2.code or 0x20) - 'a'.code).toChar()) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * Appends [element] to a list stored inline: null, a single element, or an ArrayList.
         */
        @JvmStatic
        fun inlineListPlus(holder: Any?, element: Any): Any {
            return when (holder) {
                // An empty holder becomes the element itself, an existing ArrayList is appended to
                // in place and returned, and a single element is promoted to a new list holding
                // both. Callers must store the returned value, because the first and third cases
                // return a different object.
                null -> element
                is ArrayList<*> -> {
                    (holder as ArrayList<Any>).add(element)
                    holder
                }
                else -> {
                    val list = ArrayList<Any?>(4)
                    list.add(holder)
                    list.add(element)
                    list
                }
            }
        }

        @JvmStatic
        fun toLowerCaseAscii(string: String): String {
            val length = string.length
            var i = 0
            // Scans up to the first A–Z letter; a string without one is returned as the same
            // instance, with no copy. From that index on, each A–Z in a copied char array is
            // flipped by XOR 0x20, so 'Q' (0x51) becomes 'q' (0x71), and non-ASCII letters such as
            // 'É' stay as they are.
            while (i < length) {
                if (string[i] in 'A'..'Z') {
                    val chars = string.toCharArray()
                    while (i < length) {
                        val c = chars[i]
                        if (c in 'A'..'Z') {
                            chars[i] = (c.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return string
        }

        @JvmStatic
        fun toUpperCaseAscii(string: String): String {
            val length = string.length
            var i = 0
            // Mirror of toLowerCaseAscii for a–z: XOR 0x20 clears the bit, so 'q' (0x71) becomes
            // 'Q' (0x51), and a string with no lowercase ASCII letter comes back as the same
            // instance.
            while (i < length) {
                if (string[i] in 'a'..'z') {
                    val chars = string.toCharArray()
                    while (i < length) {
                        val c = chars[i]
                        if (c in 'a'..'z') {
                            chars[i] = (c.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return string
        }
    }
}

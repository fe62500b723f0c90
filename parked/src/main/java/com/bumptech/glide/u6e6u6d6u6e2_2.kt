/*
 * Helpers for argument checks, arrays built from collections, logging and tracing, formatting,
 * Android settings intents, overlay and navigation bar checks, and the binary box that carries a
 * system id, optional key ids and opaque data (written by buildPsshAtom, read back by
 * parsePsshAtom and getPsshData). Nothing here keeps mutable state; the shared values at the top
 * are fixed at load time. Reflection is used for several framework members, and failures there are
 * caught and turned into a default result. The two trace helpers must be called in matching
 * begin/end pairs.
 */
@file:JvmName("u6e6u6d6u6e2_2")

package com.bumptech.glide

import android.app.AppOpsManager
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Trace
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.logging.Logger
import kotlin.math.hypot

import kotlinx.coroutines.internal.u6e6u6d6u6d7_2
import kotlinx.coroutines.internal.u6e6u6d7u6e1_2
import cache.CacheKey
import callbacks.DownloadCallback
import coroutines.CoroutineUtils
import app.utils.AppUtils
import execution.ExecutionContext
import intents.IntentUtils
import lambdas.PayCollectLambda
import logging.LogEntry
import logging.LogGroup
import logging.LogHost
import rtsp.RtspMessage
import source.DataRequest
import source.Range
import support.WifiSupport
import upstream.DataSpec
import util.ColorSwatchHelper
import util.DeviceInfo

/**
 * Shared zero-length array, returned by the untyped collectionToArray for empty collections so
 * that no new array is made for them.
 */
@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

@JvmField
val PAY_COLLECT_ZERO = PayCollectLambda(0)

@JvmField
val PAY_COLLECT_ONE = PayCollectLambda(1)

@JvmField
val RESUME_TOKEN = u6e6u6d6u6d7_2("RESUME_TOKEN")

/**
 * Lowercase digits indexed by a value from 0 to 15; hexDigitValue maps the other way and also
 * accepts uppercase.
 */
@JvmField
val HEX_DIGITS = charArrayOf(
    '0', '1', '2', '3', '4', '5', '6', '7',
    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
)

fun checkTrue(b: Boolean) {
    if (!b) {
        throw IllegalArgumentException("Must be true")
    }
}

fun checkNotEmpty(s: String?) {
    if (s == null || s.isEmpty()) {
        throw IllegalArgumentException("String must not be empty")
    }
}

/**
 * A null messageIfNot is passed straight to the exception as its message.
 */
fun checkNotEmpty(s: String?, messageIfNot: String?) {
    if (s == null || s.isEmpty()) {
        throw IllegalArgumentException(messageIfNot)
    }
}

fun checkNotNullObject(o: Any?) {
    if (o == null) {
        throw IllegalArgumentException("Object must not be null")
    }
}

/**
 * The signature, when present, is joined with a '?', so a key "a" with signature "s" becomes
 * "a?s"; without one the plain string key is returned.
 */
fun cacheKeyString(key: CacheKey): String {
    val safeKey = key.stringKey()
    val sig = key.signature()
    return if (sig != null) "$safeKey?$sig" else safeKey
}

fun Uri?.isMediaContentUri(): Boolean {
    return this != null && "content" == scheme && "media" == authority
}

/**
 * The target constant is read by reflection, and the "package:" uri points the screen at this app.
 * The result comes back to the fragment's onActivityResult with request code 199. Any exception
 * from the lookup or the launch is caught here.
 */
fun openOverlaySettings(fragment: Fragment) {
    try {
        val declaredField: Field = Settings::class.java.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION")
        val intent = Intent(declaredField.get(null).toString())
        intent.data = Uri.parse("package:" + fragment.activity.packageName)
        fragment.startActivityForResult(intent, 199)
    } catch (e: Exception) {
        e.toString()
    }
}

/**
 * Returns the framework bar height only when every check passes: the height is non-zero, the
 * vendor gesture or hidden-bar settings read below are off, and the display metrics show room
 * taken. Example: real height 2340, usable 2214, bar 126 gives 126 + 2214 = 2340, which is not
 * greater than 2340, and the height gap is 126, so 126 is returned.
 */
fun Context.getSoftNavigationBarHeight(): Int {
    val hasNavBar = getNavigationBarHeightDimen() != 0 &&
            (!Build.MANUFACTURER.contains("HUAWEI") || Settings.Global.getInt(
                contentResolver,
                "navigationbar_is_min",
                0
            ) == 0) &&
            (TextUtils.isEmpty(AppUtils.getSystemProperty("ro.miui.ui.version.name")) || Settings.Global.getInt(
                contentResolver,
                "force_fsg_nav_bar",
                0
            ) == 0) &&
            (!Build.MANUFACTURER.contains("VIVO") && !Build.MANUFACTURER.contains("vivo") || Settings.Secure.getInt(
                contentResolver,
                "navigation_gesture_on",
                0
            ) == 0) && run {
        // Real metrics include the system decorations and getMetrics excludes them, so their
        // difference is the space the bar can occupy.
        val d = (getSystemService("window") as WindowManager).defaultDisplay
        val dm = DisplayMetrics()
        d.getRealMetrics(dm)
        val realHeight = dm.heightPixels
        val realWidth = dm.widthPixels
        val usableHeight = DisplayMetrics()
        d.getMetrics(usableHeight)
        val usableHeightMetrics = usableHeight.heightPixels
        val usableWidth = usableHeight.widthPixels
        !(getNavigationBarHeightDimen() + usableHeightMetrics > realHeight ||
                realWidth - usableWidth <= 0 && realHeight - usableHeightMetrics <= 0)
    }
    return if (hasNavBar) {
        getNavigationBarHeightDimen()
    } else {
        0
    }
}

/**
 * Looks up the framework dimension by name; 0 means the resource does not exist on this build.
 */
fun Context.getNavigationBarHeightDimen(): Int {
    val resources = resources
    val resourceId: Int = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else {
        0
    }
}

/**
 * When the collection fits, the caller's array is filled, as with Java's toArray, and a null goes
 * right after the last element if there is room. Otherwise an array of the same component type is
 * made. The loop still copes with an iterator that yields more or fewer elements than size
 * reported.
 */
@Suppress("UNCHECKED_CAST")
fun <E> Collection<E>.collectionToArray(array: Array<E?>): Array<E?> {
    val size: Int = this.size
    // For an empty collection only slot 0 is cleared, which marks where the contents end.
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    val iterator: Iterator<E> = this.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    var result: Array<E?> = if (size <= array.size) array else {
        (java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<E?>)
    }
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            // check if there are more elements
            if (!iterator.hasNext()) return result
            // grow result
            var newSize = i * 3 + 1 ushr 1
            // If the growth step overflowed, the size is capped at a fixed maximum, and
            // OutOfMemoryError is thrown once i has already reached it.
            if (newSize <= i) {
                if (i >= 2147483645) {
                    throw OutOfMemoryError()
                }
                newSize = 2147483645
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            if (result === array) {
                array[i] = null
                return array
            } else {
                // trim result
                return result.copyOf(i)
            }
        }
    }
}

/**
 * Same growing and trimming steps as the typed overload, but always into a fresh Object array, so
 * no null terminator is needed.
 */
fun Collection<*>.collectionToArray(): Array<Any?> {
    if (this.size == 0) return EMPTY_ARRAY
    val iterator = iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            // check if there are more elements
            if (!iterator.hasNext()) return result
            // grow result
            var newSize = i * 3 + 1 ushr 1
            if (newSize <= i) {
                if (i >= 2147483645) {
                    throw OutOfMemoryError()
                }
                newSize = 2147483645
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // trim result
            return result.copyOf(i)
        }
    }
}

/**
 * Passes no earlier exception, so any throw from the callback comes back wrapped and is handed to
 * CoroutineUtils.resumeWithException with the context.
 */
fun callUndeliveredElement(
    callback: DownloadCallback,
    element: Any?,
    context: ExecutionContext
) {
    val ex = callUndeliveredElementCatching(callback, element, null)
    if (ex != null) {
        CoroutineUtils.resumeWithException(context, ex)
    }
}

/**
 * Returns prev unchanged when the callback succeeds. On a throw, a new wrapper carrying the
 * throwable as cause is returned if prev is null or its cause is that same throwable; otherwise
 * the throwable goes to WifiSupport.addSuppressed with prev and prev is returned. This lets one
 * wrapper gather failures across several calls.
 */
fun callUndeliveredElementCatching(
    callback: DownloadCallback,
    element: Any?,
    prev: u6e6u6d7u6e1_2?
): u6e6u6d7u6e1_2? {
    try {
        callback.invoke(element)
    } catch (e: Throwable) {
        if (prev == null || prev.cause === e) return u6e6u6d7u6e1_2(
            "Exception in undelivered element handler for $element",
            e
        )
        WifiSupport.addSuppressed(prev, e)
    }
    return prev
}

/**
 * Example: 'b' gives 11 and 'F' gives 15; any other character throws.
 */
fun hexDigitValue(c: Char): Int {
    return when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }
}

/**
 * Without argb the top byte is masked off before six digits are printed: 0xFF336699 gives
 * "#336699", and with argb it gives "#FF336699".
 */
fun formatColor(value: Int, argb: Boolean): String {
    val format = if (argb) "#%08X" else "#%06X"
    return String.format(format, if (argb) value else value and 0xFFFFFF)
        .uppercase(Locale.getDefault())
}

/**
 * Picks a unit and rounds half away from zero by adding or subtracting half a unit before the
 * truncating division. Examples: 999_499 ns gives 999 µs, 999_500 ns moves up to (999_500 +
 * 500_000) / 1_000_000 = 1 ms, and -1_500 ns gives -2 µs. The seconds forms carry a trailing space
 * so that units line up.
 */
fun formatNanos(ns: Long): String {
    val s = if (ns <= -999_500_000) {
        "${(ns - 500_000_000) / 1_000_000_000} s "
    } else if (ns <= -999_500) {
        "${(ns - 500_000) / 1_000_000} ms"
    } else if (ns <= 0) {
        "${(ns - 500) / 1_000} \u00B5s"
    } else if (ns < 999_500) {
        "${(ns + 500) / 1_000} \u00B5s"
    } else if (ns < 999_500_000) {
        "${(ns + 500_000) / 1_000_000} ms"
    } else {
        "${(ns + 500_000_000) / 1_000_000_000} s "
    }
    // Left-pads to at least six characters so that columns of timings align.
    return String.format("%6s", s)
}

/**
 * Walks the whole cause chain; if any link is an UnknownHostException a short fixed text replaces
 * the stack trace. Otherwise the full trace is returned, trimmed, with tabs turned into four
 * spaces.
 */
fun Throwable?.describeThrowable(): String? {
    if (this == null) {
        return null
    }
    var throwable = false
    var cause: Throwable? = this
    while (!throwable && cause != null) {
        if (cause is UnknownHostException) {
            throwable = true
            break
        }
        cause = cause.cause
    }
    return if (throwable) {
        "UnknownHostException (no network)"
    } else {
        Log.getStackTraceString(this).trim().replace("\t", "    ")
    }
}

/**
 * Each line of the details is indented by two spaces under the message: "x" with details "a\nb"
 * becomes "x\n  a\n  b\n". With no throwable the message is returned as is, null included.
 */
fun String?.formatLogMessage(tr: Throwable?): String? {
    var msg = this
    val details = tr.describeThrowable()
    if (!details.isNullOrEmpty()) {
        msg = "$msg\n  ${details.replace("\n", "\n  ")}\n"
    }
    return msg
}

/**
 * Calls the hidden checkOp through reflection with this process's calling uid and package. Only a
 * result of exactly 0 counts as allowed; any exception is logged and gives false.
 */
fun Context.isAppOpAllowed(): Boolean {
    val tag = "MeizuUtils"
    val ops = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
    var allowed = false
    try {
        val method: Method = AppOpsManager::class.java.getDeclaredMethod(
            "checkOp",
            Integer.TYPE, Integer.TYPE, String::class.java
        )
        // 24 is the system alert window operation, 0 means allowed
        val invoke = method.invoke(ops, 24, Binder.getCallingUid(), packageName)
        if (invoke as Int == 0) {
            allowed = true
        }
    } catch (e: Exception) {
        Log.e(tag, Log.getStackTraceString(e))
    }
    return allowed
}

/**
 * Newer releases take the package through the standard extra, and older ones through the
 * "app_package" and "app_uid" extras. If nothing on the device resolves the intent, the app
 * details screen intent from IntentUtils is returned instead.
 */
fun Context.buildNotificationSettingsIntent(): Intent {
    val intent: Intent
    if (AppUtils.isOreoOrLater()) {
        intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
    } else {
        intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra("app_package", packageName)
        intent.putExtra("app_uid", applicationInfo.uid)
    }
    return when (IntentUtils.canHandleIntent(this, intent)) {
        true -> intent
        else -> IntentUtils.applicationDetailsIntent(this)
    }
}

/**
 * Follows at most one hop and only for HTTP 302; any other code, a missing Location header or an
 * IOException returns the input url unchanged.
 */
fun resolveRedirect(url: String?): String? {
    var url = url
    var location: String?
    var urlConnection: HttpURLConnection? = null
    try {
        val newUrl = java.net.URL(url)
        urlConnection = newUrl.openConnection() as HttpURLConnection
        urlConnection.setRequestProperty(
            "user-agent",
            "Mozilla/5.0.html (iPhone; U; CPU iPhone OS 4_3_3 like Mac OS X; en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Version/5.0.html.2 Mobile/8J2 Safari/6533.18.5 "
        )
        // Automatic following is turned off so that the 302 response and its Location header stay
        // visible here.
        urlConnection.instanceFollowRedirects = false
        val responseCode = urlConnection.responseCode
        location = if (HttpURLConnection.HTTP_MOVED_TEMP == responseCode) {
            urlConnection.getHeaderField("Location")
        } else {
            ""
        }
        if (location != null && location != "") {
            url = location
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        // Also runs when the request fails, so a failed connection is released too.
        urlConnection?.disconnect()
    }
    return url
}

/**
 * The begin and end helpers are gated on the same SDK check, so a pair is either both traced or
 * both skipped; each begin must be matched by one end.
 */
fun beginTraceSection(s: String) {
    if (DeviceInfo.SDK_INT >= 18) Trace.beginSection(s)
}

fun endTraceSection() {
    if (DeviceInfo.SDK_INT >= 18) Trace.endSection()
}

/**
 * The label is left-justified to 22 characters; the line is logged at FINE, so it appears only
 * when the logger's level allows FINE.
 */
fun logDebugFormatted(value: LogEntry, request: LogGroup, string: String?) {
    val logger: Logger = LogHost.Companion.logger()
    logger.fine("${request.name} ${String.format("%-22s", string)}: ${value.value}")
}

/**
 * Returns the data only when the parsed system id equals the requested uuid; unparseable input
 * gives null, and a mismatch is logged and gives null.
 */
fun getPsshData(
    uuid: UUID,
    uiidData: ByteArray?
): ByteArray? {
    val parsedData = parsePsshAtom(uiidData) ?: return null
    return if (uuid == parsedData.uuid as UUID) {
        parsedData.data as ByteArray?
    } else {
        Log.w(
            "PsshAtomUtil",
            "UUID mismatch. Expected: $uuid, got: ${parsedData.uuid as UUID}."
        )
        null
    }
}

/**
 * The uri comes from the request uri combined with the part's path and is checked for null before
 * use; position and length are taken from the part, and the key from the request.
 */
fun createDataSpec(
    downloadItem: DataRequest,
    filePart: Range,
    flags: Int
): DataSpec {
    val headers = Collections.emptyMap<String, String>()
    val uri = u6e5u6e1u6ecu6e4_2.resolveToUri(downloadItem.uri, filePart.path)
    val absoluteStart = filePart.position
    val relativeEnd = filePart.length
    val key = downloadItem.key()
    u6e5u6e1u6ecu6e4_2.checkNotNull(uri, "The uri must be set.")

    return DataSpec(
        uri, 0L, 1, null, headers,
        absoluteStart, relativeEnd, key, flags, null
    )
}

fun logError(tag: String?, msg: String?, tr: Throwable?) {
    Log.e(tag, msg.formatLogMessage(tr))
}

fun logWarning(tag: String?, msg: String?, tr: Exception?) {
    Log.w(tag, msg.formatLogMessage(tr))
}

/**
 * Below API 23 the answer comes from vendor-specific checkOp calls, each of which counts only a
 * result of 0 as allowed. A device that matches none of the vendor checks gets true. From API 23
 * one build-id match uses isAppOpAllowed, and all others use Settings.canDrawOverlays through
 * reflection. A reflection failure there leaves the result true.
 */
fun Context.hasOverlayPermission(): Boolean {
    val sdkInt = Build.VERSION.SDK_INT
    var allowed = false
    var hasOverlayPermission = true
    // Each vendor branch below sets allowed, which is copied into the result after the branches.
    if (sdkInt < 23) {
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            val tag = "HuaweiUtils"
            val ops = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
            try {
                val method: Method = AppOpsManager::class.java.getDeclaredMethod(
                    "checkOp",
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
                // 24 is the system alert window operation, 0 means allowed
                val invoke = method.invoke(ops, 24, Binder.getCallingUid(), packageName)
                if (invoke as Int == 0) {
                    allowed = true
                }
            } catch (e: Exception) {
                Log.e(tag, Log.getStackTraceString(e))
            }
        } else if (!TextUtils.isEmpty(AppUtils.getSystemProperty("ro.miui.ui.version.name"))) {
            val tag = "MiuiUtils"
            val ops = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
            try {
                val method: Method = AppOpsManager::class.java.getDeclaredMethod(
                    "checkOp",
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
                val invoke = method.invoke(ops, 24, Binder.getCallingUid(), packageName)
                if (invoke as Int == 0) {
                    allowed = true
                }
            } catch (e: Exception) {
                Log.e(tag, Log.getStackTraceString(e))
            }
        } else if (AppUtils.isOppo()) {
            val tag = "OppoUtils"
            val ops = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
            try {
                val method: Method = AppOpsManager::class.java.getDeclaredMethod(
                    "checkOp",
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
                val invoke = method.invoke(ops, 24, Binder.getCallingUid(), packageName)
                if (invoke as Int == 0) {
                    allowed = true
                }
            } catch (e: Exception) {
                Log.e(tag, Log.getStackTraceString(e))
            }
        } else {
            // These early returns skip the copy of allowed, giving isAppOpAllowed's answer or the
            // default true.
            if (AppUtils.isMeizu()) {
                return isAppOpAllowed()
            }
            if (!AppUtils.isQiku()) {
                return hasOverlayPermission
            }
            val tag = "QikuUtils"
            val ops = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
            try {
                val method: Method = AppOpsManager::class.java.getDeclaredMethod(
                    "checkOp",
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
                val invoke = method.invoke(ops, 24, Binder.getCallingUid(), packageName)
                if (invoke as Int == 0) {
                    allowed = true
                }
            } catch (e: Exception) {
                Log.e(tag, Log.getStackTraceString(e))
            }
        }
        hasOverlayPermission = allowed
    } else {
        val sys: String? = AppUtils.getSystemProperty("ro.build.display.id")
        // Matches the literal either as written or in lowercase.
        val isFlyme = if (!sys.isNullOrEmpty()) {
            sys.contains("flyme") || sys.lowercase(Locale.getDefault()).contains("flyme")
        } else {
            false
        }
        if (isFlyme) {
            hasOverlayPermission = isAppOpAllowed()
        } else if (sdkInt >= 23) {
            try {
                val getCanDrawOverlays: Method =
                    Settings::class.java.getDeclaredMethod("canDrawOverlays", Context::class.java)
                hasOverlayPermission = getCanDrawOverlays.invoke(null, this) as Boolean
            } catch (e: Exception) {
                Log.e("PermissionUtils--->", Log.getStackTraceString(e))
            }
        }
    }
    return hasOverlayPermission
}

/**
 * Expected layout: size (4), type (4), version and flags (4), system id (16), then for version 1 a
 * key id count (4) and 16 bytes per key id, then a data size (4) and the data. Anything shorter
 * than 32 bytes, or with a mismatched size, type or version, gives null.
 */
fun parsePsshAtom(atom: ByteArray?): RtspMessage? {
    val atomData = ColorSwatchHelper(atom)
    if (atomData.limit < 32) {
        return null
    }
    atomData.setPosition(0)

    val atomSize = atomData.readInt()
    // The position is 4 after the first read, so this holds only when the size field equals the
    // whole buffer length: a 40-byte input must declare 40.
    if (atomSize != atomData.limit - atomData.position + 4) {
        return null
    }

    val atomType = atomData.readInt()
    // 0x70737368 is "pssh"
    if (atomType != 1886614376) {
        // Atom type != Protection_SystemSpecific_Header atom
        return null
    }

    // The version sits in the top byte of this field and the flags in the lower three.
    val atomVersion = atomData.readInt() shr 24 and 0xFF
    if (atomVersion > 1) {
        Log.w("PsshAtomUtil",
            "Unsupported pssh version: $atomVersion")
        return null
    }

    val uuid = UUID(atomData.readLong(), atomData.readLong())
    if (atomVersion == 1) {
        val keyIdCount = atomData.readUnsignedIntToInt()
        // Key ids are skipped, not returned; only the system id and data reach the result.
        atomData.skipBytes(keyIdCount * 16)
    }

    val dataSize = atomData.readUnsignedIntToInt()
    // The data must run exactly to the end of the input, so trailing bytes are rejected.
    if (dataSize != atomData.limit - atomData.position) {
        return null
    }

    val data = ByteArray(dataSize)
    atomData.readBytes(data, 0, dataSize)
    return RtspMessage(uuid, atomVersion, data, 3)
}

/**
 * Length is 32 plus the data plus, with key ids, 4 + 16 per id: one key id and 8 data bytes give
 * 32 + 8 + 20 = 60. A non-null keyIds, even an empty one, gives version 1 with a count field.
 */
fun buildPsshAtom(systemId: UUID, keyIds: Array<UUID>?, data: ByteArray?): ByteArray {
    val dataLength = data?.size ?: 0
    // size, type, version and flags, system id and data size fields
    var psshBoxLength = dataLength + 32
    if (keyIds != null) {
        psshBoxLength += keyIds.size * 16 + 4
    }

    val psshBox = ByteBuffer.allocate(psshBoxLength)
    psshBox.putInt(psshBoxLength)
    psshBox.putInt(1886614376)
    // version 1 when key ids are present, flags 0
    val otherVersion = if (keyIds != null) 0x01000000 else 0
    psshBox.putInt(otherVersion)

    psshBox.putLong(systemId.mostSignificantBits)
    psshBox.putLong(systemId.leastSignificantBits)

    if (keyIds != null) {
        psshBox.putInt(keyIds.size)
        for (keyId in keyIds) {
            psshBox.putLong(keyId.mostSignificantBits)
            psshBox.putLong(keyId.leastSignificantBits)
        }
    }

    // When data is null or empty the size field is not written, and it stays 0 because
    // ByteBuffer.allocate zero-fills the buffer.
    if (data != null && data.size != 0) {
        psshBox.putInt(data.size)
        psshBox.put(data)
    }
    return psshBox.array()
}

/**
 * Returns the largest distance from (x, y) to the four corners (0,0), (width,0), (width,height)
 * and (0,height). Example: point (0,0) in a 3 by 4 box gives distances 0, 3, 5 and 4, so 5.
 */
fun maxHypot(x: Float, y: Float, width: Float, height: Float): Float {
    var dmax: Float = hypot(0 - x, 0 - y)
    var distTR = hypot(width - x, 0 - y)
    var distBL = hypot(width - x, height - y)
    var distBR = hypot(0 - x, height - y)
    if (dmax > distTR) {
        if (dmax > distBL) {
            dmax = if (dmax > distBR) dmax else distBR
        } else {
            dmax = if (distBL > distBR) { distBL } else distBR
        }
    }
    else {
        if(distTR > distBL ){
            dmax = if (distTR > distBR) distTR else distBR
        }

        else
            dmax = if (distBL > distBR) { distBL } else distBR
    }


    return dmax
}

@Suppress("NOTHING_TO_INLINE")
inline fun Float.roundToLong(): Long {
    if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    val long = Math.round(this.toDouble())
    return long
}

/*
 * Packs several unrelated one-argument callbacks into one class: the index fixed at construction
 * picks the branch that invoke runs, and captured supplies the object that branch casts and uses.
 * Low indices format, concatenate, slice or dispose inside invoke. Other indices treat the
 * argument as a saved file path and pass it to onFileSaved, which shows a toast, launches a theme
 * app or previews a theme. A captured value of the wrong type for the index fails only when the
 * callback runs, with a ClassCastException.
 */
package app.steps

import android.os.Environment
import android.widget.Toast
import app.download.CommonUtils
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.DisposableHandle
import app.ui.activity.BrowserActivity
import app.ui.activity.TaskActivity
import ztku.cc.ui.fragment.step.huawei.HuaweiFragment
import ztku.cc.ui.fragment.step.oppo.Oppo2Fragment
import ztku.cc.ui.fragment.step.oppo.Oppo3Fragment
import ztku.cc.ui.fragment.step.oppo.OppoFragment

// Single-argument function whose behaviour is selected by [index]; [captured] holds the value it works on.
class ConfirmInputListener(@JvmField val index: Int, @JvmField val captured: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    override operator fun invoke(p: Any?): Any? {
        if (index == 0) {
            // Returning a marker instead of calling toString when the element is the captured
            // collection itself stops a self-containing collection from recursing forever.
            return if (p === captured) "(this Collection)" else p.toString()
        } else if (index == 1) {
            Intrinsics.checkNotNull(p)
            throw NullPointerException()
        } else if (index == 3) {
            val it = p as String
            // Prepends the captured string, so captured "ab" with argument "c" gives "abc".
            return (captured as String) + it
        } else if (index == 4) {
            val range = p as IntRange
            // Both range ends are inclusive, so captured "hello" with 1..3 yields "ell".
            return (captured as CharSequence).substring(range)
        } else if (index == 5) {
            (captured as DisposableHandle).dispose()
            return Unit
        } else {
            // Index 2 and indices 6 and up all reach this branch, so the argument must be a
            // String.
            val path = p as String
            this.onFileSaved(path)
            return Unit
        }
    }

    fun onFileSaved(localFile: String) {
        if (index == 6) {
            val activity = captured as BrowserActivity
            Toast.makeText(activity, "文件已保存到 " + localFile, Toast.LENGTH_SHORT).show()
        } else if (index == 7) {
            val activity = captured as TaskActivity
            Toast.makeText(activity, "文件已保存到 " + localFile, Toast.LENGTH_SHORT).show()
        } else if (index == 8) {
            // Passes both theme manager package names to CommonUtils.launchApp, using the
            // fragment's host activity as context.
            CommonUtils.launchApp((captured as HuaweiFragment).requireActivity(), "com.huawei.android.thememanager", "com.hihonor.android.thememanager")
        } else if (index == 9) {
            val sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            // Every ".zip" occurrence is replaced, so "t/a.zip" becomes "t/a.theme", which is then
            // joined to the external storage root.
            val themePath = localFile.replace(".zip", ".theme")
            val fullPath = sdCardPath + "/" + themePath

            val context = (captured as Oppo2Fragment).requireContext()
            CommonUtils.previewTheme(context, fullPath)
        } else if (index == 10) {
            val sdCardPath = Environment.getExternalStorageDirectory().toString()
            val themePath = localFile.replace(".zip", ".theme")
            val fullPath = sdCardPath + "/" + themePath

            val context = (captured as Oppo3Fragment).requireContext()
            CommonUtils.previewTheme(context, fullPath)
        } else {
            val sdCardPath = Environment.getExternalStorageDirectory().toString()
            val themePath = localFile.replace(".zip", ".theme")
            val fullPath = sdCardPath + "/" + themePath

            val context = (captured as OppoFragment).requireContext()
            CommonUtils.previewTheme(context, fullPath)
        }
    }
}

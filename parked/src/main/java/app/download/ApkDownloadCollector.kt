package app.download

import androidx.fragment.app.FragmentActivity
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ApkDownloadCollector(
    private val activity: FragmentActivity,
    private val path: Ref.ObjectRef<String>,
    private val dir: File,
    private val callback: (String) -> Unit
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        withContext(Dispatchers.Main) {
            DownloadSuccessToast(activity)
        }

        downloadProgressDialog.dismiss()
        loadingDialog.dismiss()

        if (value.endsWith(".apk")) {
            installApk(activity, value)
        } else if (value.endsWith(".zip")) {
            copyTheme(path.element, "${dir}")
        }

        callback(path.element)
    }
}

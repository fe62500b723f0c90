package app.download

import androidx.fragment.app.FragmentActivity
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ThemeDownloadCollector(
    private val autoOpen: Boolean,
    private val activity: FragmentActivity,
    private val model: String,
    private val path: Ref.ObjectRef<String>,
    private val dir: File,
    private val callback: (String) -> Unit,
    private val fileName: String
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        withContext(Dispatchers.Main) {
            DownloadSuccessToast(activity)
        }

        downloadProgressDialog.dismiss()
        loadingDialog.dismiss()

        // Themes go to the vendor's own theme folder on external storage
        if (value.endsWith(".apk") && autoOpen) {
            installApk(activity, value)
        } else if (model.endsWith("huawei")) {
            copyTheme(path.element, "$dir/Honor/Themes")
            copyTheme(path.element, "$dir/Huawei/Themes")
        } else if (model.endsWith("xiaomi")) {
            copyTheme(path.element, "$dir/._ZMHS/tb")
        } else if (value.endsWith(".zip")) {
            copyTheme(path.element, dir.toString())
        }

        callback(fileName)
    }
}

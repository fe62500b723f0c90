package app.ui.activity

import android.os.Environment
import android.widget.Toast
import app.download.CommonUtils
import java.io.File

class ThemeImportAction(
    val activity: ThemeCommonActivity,
    val type: Int
) : (String) -> Unit {

    /**
     * filename is relative to the external storage root; type picks what follows a finished
     * download.
     */
    override fun invoke(filename: String) {
        when (type) {
            0 -> {
                CommonUtils.launchApp(
                    activity,
                    "com.huawei.android.thememanager",
                    "com.hihonor.android.thememanager"
                )
            }
            1 -> {
                val toastText =  "文件已保存到 ${filename}"
                Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show()
            }
            2 -> {
                val toastText =  "文件已保存到 ${filename}"
                Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show()
            }
            3 -> {
                // Types 3 to 5 open the file with ".zip" swapped for ".theme"; replace swaps every
                // occurrence, not only the suffix.
                CommonUtils.openFile(
                    activity,
                    Environment.getExternalStorageDirectory().absolutePath + "/" + filename.replace(".zip", ".theme")
                )
            }
            4 -> {
                CommonUtils.openFile(
                    activity,
                    Environment.getExternalStorageDirectory().toString() + "/" + filename.replace(".zip", ".theme")
                )
            }
            5 -> {
                CommonUtils.openFile(
                    activity,
                    Environment.getExternalStorageDirectory().toString() + "/" + filename.replace(".zip", ".theme")
                )
            }
            6 -> {
                val sdcardDir = Environment.getExternalStorageDirectory()
                val newFileName = filename.replace(".zip", ".itz")
                val file = File(sdcardDir.toString() + "/" + newFileName)
                val endFile = File(sdcardDir.toString() + "/.dwd/c/o/m/b/b/k/t/h/e/m/e/T/" + newFileName)

                // renameTo reports failure by returning false rather than throwing, and needs the
                // target directory to exist already.
                if (file.renameTo(endFile)) {
                    CommonUtils.showToast(activity, "主题导入成功!")
                    CommonUtils.launchApp(activity, "com.bbk.theme", "")
                } else {
                    Toast.makeText(activity, "主题导入失败，请检查权限!", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val sdcardDir = Environment.getExternalStorageDirectory()
                // Here the swap runs over the whole path, so a ".zip" inside a directory name
                // changes too.
                val file = File((sdcardDir.toString() + "/" + filename).replace(".zip", ".itz"))
                val folder = File(sdcardDir.toString() + "/.dwd/c/o/m/b/b/k/t/h/e/m/e/T/海山蓝.itz")
                // Any earlier file at this fixed target name is removed first so the import takes
                // its place.
                if (folder.isFile) folder.delete()

                val message = if (file.renameTo(folder)) {
                    "主题导入成功!"
                } else {
                    "主题导入失败，请检查权限!"
                }
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

}

/*
 * Collects app-wide helpers in one singleton. It covers small UI extensions, APK install through
 * the app's FileProvider with a shell fallback, file saving, sharing, unzipping and AES
 * decryption. The access gate runs from commonTaskCheck through isTask to taskDialog. These read
 * MainActivity.appInfoData, MainActivity.taskInfoData and shared preferences (vipPay, successTask,
 * isTask2) to decide whether an action proceeds or the user is sent to the task dialog,
 * TaskActivity or PayActivity. LoadingDialog stores its dialog in the shared loadDialog field, so
 * it must run before anything reads that field, and each call replaces the previous dialog.
 */
package ztku.cc.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.zip.ZipInputStream

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import ztku.cc.MainActivity
import ztku.cc.R
import ztku.cc.ui.activity.PayActivity
import ztku.cc.ui.activity.TaskActivity

object Utils {
    fun Context.showToast(content: String) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show()
    }

    /**
     * startActivity throws if no app handles the VIEW action for this URI, and this method does
     * not catch it.
     */
    fun Activity.startWeb(url: String) {
        startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
    }

    /**
     * Replaces whatever was on the primary clip, then confirms with a toast whose text defaults to
     * a fixed message and can be overridden per call.
     */
    fun Context.copyConttent(content: String, toast: String = "已复制到剪切板!") {
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData = ClipData.newPlainText("lable", content)
        cmb.setPrimaryClip(mClipData)
        showToast(toast)
    }

    /**
     * Builds a content URI through the FileProvider whose authority is the package name plus
     * .fileprovider, and grants the installer read permission on it. If building the URI or
     * starting the installer throws, for example for a path outside the provider's roots, it falls
     * back to installApkWithShell.
     */
    fun Activity.installApk(path: String) {
        try {
            val apkFile = File(path)
            val apkUri =
                FileProvider.getUriForFile(this, "${packageName}.fileprovider", apkFile)
            Intent(Intent.ACTION_VIEW).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setDataAndType(apkUri, "application/vnd.android.package-archive")
            }.also {
                startActivity(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            installApkWithShell(path)
        }
    }

    /**
     * Runs pm install -r, which replaces an existing install, in a child process and blocks the
     * calling thread on waitFor until it exits. Exit code 0 gives the success toast; any other
     * code or an exception gives the failure toast.
     */
    fun Activity.installApkWithShell(path: String) {
        showToast("正在安装应用，请勿返回和退出!")
        try {
            val process = Runtime.getRuntime().exec("pm install -r $path")
            val exitCode = process.waitFor()
            if (exitCode == 0) {
                showToast("安装应用成功!")
            } else {
                showToast("安装应用失败!")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("安装应用失败!\n${e.message}")
        }
    }

    /**
     * Divides by the screen density and adds 0.5 before truncating, so positive values round to
     * the nearest integer: 100.0 px at density 2.75 gives 36.36 + 0.5 = 36.86, which becomes 36.
     */
    fun Float.pxToDp(): Int {
        // Resources.getSystem() needs no context, so the density is the device's default display
        // density.
        val scale: Float = Resources.getSystem().displayMetrics.density
        return (this / scale + 0.5f).toInt()
    }

    /**
     * Same rounding as the Float version, and the division promotes the Int to Float: 30 px at
     * density 2.0 gives 15.5, which becomes 15.
     */
    fun Int.pxToDp(): Int {
        val scale: Float = Resources.getSystem().displayMetrics.density
        return (this / scale + 0.5f).toInt()
    }

    /**
     * Multiplies by density with the same +0.5 rounding: 16 dp at density 2.75 gives 44.5, which
     * becomes 44.
     */
    fun Int.dpToPx(): Int {
        val scale: Float = Resources.getSystem().displayMetrics.density
        return (this * scale + 0.5f).toInt()
    }

    /**
     * The click listener is set on the found view directly, so an id missing from this view's
     * hierarchy throws instead of being skipped.
     */
    inline fun View.onClick(@IdRes id: Int, crossinline onClick: (View) -> Unit) {
        findViewById<View>(id).setOnClickListener { onClick(it) }
    }

    /**
     * Holds the most recent dialog from LoadingDialog. Reading it before the first call throws
     * UninitializedPropertyAccessException, and a new call overwrites it without dismissing the
     * earlier dialog.
     */
    lateinit var loadDialog: AlertDialog

    fun Context.LoadingDialog() {
        try {
            // Only an Activity has a focused view; hiding the keyboard first keeps it from staying
            // over the loading dialog, and any failure here is only logged.
            if (this is Activity) {
                if (currentFocus != null) {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(currentFocus?.windowToken, 2)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        loadDialog = MaterialAlertDialogBuilder(this).create()

        val v = View.inflate(this, R.layout.dialog_loading, null)

        loadDialog.setView(v)
        // The window is adjusted after show() so the size, dim and animation changes apply to the
        // dialog's created window.
        loadDialog.show()
        val window = loadDialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
            val windowParams = window.attributes
            // Both sides use widthPixels, which gives a square three fifths of the screen width;
            // integer division comes first, so 1080 px gives 1080 / 5 = 216, then 648 x 648.
            windowParams.width = resources.displayMetrics.widthPixels / 5 * 3
            windowParams.height = resources.displayMetrics.widthPixels / 5 * 3
            windowParams.dimAmount = 0.60F
            window.setAttributes(windowParams)
            window.setWindowAnimations(R.style.MyDialogScale)
        }

    }

    /**
     * Writes the bitmap as PNG, whose quality argument is ignored, to the external storage root
     * plus path plus name, creating missing directories. Because path is appended directly, it
     * needs a leading separator such as /Pictures. Returns the absolute file path, or an empty
     * string if opening or compressing fails.
     */
    fun SaveImage(
        context: Context,
        bitmap: Bitmap,
        path: String,
        name: String
    ): String {
        val df = SimpleDateFormat("HH-mm-ss")
        val date = Date()
        val appDir = Environment.getExternalStorageDirectory().absolutePath
        val fileName: String? = df.format(date)
//创建目录
        val fileCur = File(appDir + path)
        if (!fileCur.exists()) {
            fileCur.mkdirs()
        }
        val file = File(fileCur, name)
        var outStream: FileOutputStream? = null
        try {
            outStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
            outStream.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        } finally {
            try {
                outStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return file.absolutePath
    }

    /**
     * Takes the MIME type from the text after the last dot, so report.tar.gz yields gz. With no
     * dot, or an extension MimeTypeMap does not know, the type stays empty. Any exception, such as
     * a file outside the provider's roots, is only logged and the user sees nothing.
     */
    fun shareFiles(context: Context, file: File) {
        try {
            var mimeType = ""
            val fileName = file.name
            if (fileName.contains(".")) {
                val extension = fileName.substring(fileName.lastIndexOf(".") + 1)
                val typeMap = MimeTypeMap.getSingleton()
                if (typeMap.hasExtension(extension)) {
                    mimeType = "${typeMap.getMimeTypeFromExtension(extension)}"
                }
            }

            val shareIntent = Intent()
            with(shareIntent) {
                action = Intent.ACTION_SEND

                val apkUri = FileProvider.getUriForFile(
                    context, "${context.packageName}.fileprovider", file
                )

                putExtra(Intent.EXTRA_STREAM, apkUri) //传输数据
                setDataAndType(apkUri, mimeType) //设置数据和类型
                putExtra(Intent.EXTRA_TEXT, fileName) //文件名
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addCategory(Intent.CATEGORY_DEFAULT)
            }
            // NEW_TASK lets this start from a non-Activity context, and the chooser is titled with
            // the file name.
            context.startActivity(Intent.createChooser(shareIntent, fileName))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * The caller picks T at the call site and no type check happens here, so a wrong T fails with
     * ClassCastException where the result is used.
     */
    fun <T : View> View.findView(@IdRes id: Int): T {
        return findViewById(id)
    }

    /**
     * TaskManager.isTask2 picks the mode. When true, the dialog is cancellable, shows both buttons
     * and takes its texts from taskinfo. Otherwise it cannot be cancelled, hides button2 and uses
     * taskinfo2.
     */
    fun taskDialog(context: Context) {
        val isTask2 = TaskManager.isTask2(context)
        val taskAlertDialog = MaterialAlertDialogBuilder(context).create()
        var isTask = false
        var title = ""
        var title2 = ""
        var content = ""
        taskAlertDialog.setCancelable(isTask2)
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_task, null)
        val textView1 = view.findView<TextView>(R.id.textView)
        val textView2 = view.findView<TextView>(R.id.textView2)
        val textView3 = view.findView<TextView>(R.id.textView3)
        val textView4 = view.findView<MaterialButton>(R.id.button1)
        val textView5 = view.findView<MaterialButton>(R.id.button2)
        textView5.visibility = if (isTask2) View.VISIBLE else View.GONE
        if (isTask2) {
            title = MainActivity.appInfoData.taskinfo.title
            title2 = MainActivity.appInfoData.taskinfo.title2
            content = MainActivity.appInfoData.taskinfo.content
            textView4.text = MainActivity.appInfoData.taskinfo.button1
            textView5.text = MainActivity.appInfoData.taskinfo.button2
        } else {
            title = MainActivity.appInfoData.taskinfo2.title
            title2 = MainActivity.appInfoData.taskinfo2.title2
            content = MainActivity.appInfoData.taskinfo2.content
            textView4.text = MainActivity.appInfoData.taskinfo2.button1
        }

        // Always read from taskinfo.switch whatever the mode, and it only matters in the isTask2
        // branch of the button1 handler.
        isTask = MainActivity.appInfoData.taskinfo.switch
        textView1.text = title
        textView2.text = title2
        textView3.text = content
        // In isTask2 mode, button1 dismisses the dialog and calls TaskManager.setIntentTask only
        // when the switch is on. Otherwise it finds the task whose taskonlyid equals
        // taskinfo2.taskid and launches the package named by its taskbindlinsh. After a launch it
        // clears task state and stores isTask2=true, so the next dialog opens in the other mode.
        view.findViewById<TextView>(R.id.button1).setOnClickListener {
            if (isTask2) {
                taskAlertDialog.dismiss()
                if (!isTask) return@setOnClickListener
                TaskManager.setIntentTask(context, true, null)
            } else {
                try {
                    // No matching task makes applist[0] throw, and a non-numeric taskonlyid makes
                    // toInt throw; both are caught and only logged, and the dialog stays open.
                    val list = MainActivity.taskInfoData
                    val applist = list.filter {
                        it.taskonlyid.toInt() == MainActivity.appInfoData.taskinfo2.taskid
                    }
                    val link =
                        applist[0].taskbindlinsh
                    val launchIntent =
                        context.packageManager.getLaunchIntentForPackage(link)
                    launchIntent?.let { intent ->
                        context.startActivity(intent)
                        taskAlertDialog.dismiss()
                        TaskManager.clearTaskIn(context)
                        val sp = MainActivity.getSharedPreferences(context).edit()
                        sp.putBoolean("isTask2", true).apply()
                    }
                        ?: Toast.makeText(context, "应用程序未安装", Toast.LENGTH_SHORT).show()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // button2 is visible only in isTask2 mode, so its listener opens TaskActivity only there.
        if (isTask2) {
            view.findViewById<TextView>(R.id.button2).setOnClickListener {
                val i = Intent(context, TaskActivity::class.java)
                context.startActivity(i)
                taskAlertDialog.dismiss()
            }
        }
        with(taskAlertDialog) {
            setView(view)
            // Animates the decor view from half size and transparent to full size and opaque over
            // 250 ms each time the dialog is shown.
            setOnShowListener {
                val window = (it as AlertDialog).window
                val decorView: View? = window?.decorView
                decorView?.apply {
                    scaleX = 0.5f
                    scaleY = 0.5f
                    alpha = 0.0f
                    animate().apply {
                        scaleX(1.0f)
                        scaleY(1.0f)
                        alpha(1.0f)
                        duration = 250
                        interpolator = AccelerateDecelerateInterpolator()
                    }.start()
                }
            }
            show()
        }
    }

    /**
     * Returns true at once when taskinfo.switch is off. Otherwise it parses the successTask JSON
     * list from preferences, defaulting to []. It returns true only if every enabled task appears
     * in that list and TaskManager.isTask2 is true. For example, enabled tasks A and B with
     * successTask [A] leave B, so the result is false.
     */
    fun isTask(context: Context): Boolean {
        if (!MainActivity.appInfoData.taskinfo.switch) return true
        val gson = Gson()
        val sp = MainActivity.getSharedPreferences(context)
        val successTask =
            gson.fromJson<ArrayList<String>>(
                sp.getString(
                    "successTask", "[]"
                ), object : TypeToken<ArrayList<String>>() {}.type
            )
        val taskList =
            MainActivity.taskInfoData.filter { it.taskswitch && !successTask.contains(it.taskonlyid) }

        return (taskList.isEmpty() && TaskManager.isTask2(context))
    }

    /**
     * Gate for a protected action, where true means proceed; a stored vipPay flag passes at once.
     * With tasks unfinished, branches are checked in order. Both taskswitch and taskspayswitch
     * show the task dialog. taskswitch alone shows the dialog, or TaskActivity once isTask2 holds.
     * taskspayswitch alone opens PayActivity. Each returns false; otherwise the result is true.
     */
    fun commonTaskCheck(context: Context): Boolean {

    val isPay = MainActivity.getSharedPreferences(context).getBoolean("vipPay", false)
    val isTask = isTask(context)
    return if (isPay) true else {

        if (MainActivity.appInfoData.taskswitch
            && MainActivity.appInfoData.taskspayswitch && !isTask
        ) {
            taskDialog(context)
            false
        } else if (MainActivity.appInfoData.taskswitch && !isTask)
       {
            if (!TaskManager.isTask2(context)) {
                taskDialog(context)


            } else {
                val i = Intent(context, TaskActivity::class.java)
                context.startActivity(i)
            }


            false
        } else if (MainActivity.appInfoData.taskspayswitch && !isTask)
       {

            val i = Intent(context, PayActivity::class.java)
            context.startActivity(i)

            false
        }
       else true
    }
  }

    /**
     * runBlocking holds the calling thread while extraction runs on the IO dispatcher, so the
     * files are in place when this returns. Missing parent directories are created and existing
     * files are overwritten.
     */
    fun unzipFile(zipFilePath: String, destinationPath: String) {
        runBlocking {
            withContext(Dispatchers.IO) {
                val destDir = File(destinationPath)
                // The trailing separator keeps a sibling such as /data/outside from matching the
                // prefix of /data/out.
                val destCanonical = destDir.canonicalPath + File.separator
                ZipInputStream(FileInputStream(zipFilePath)).use { zipInputStream ->
                    var entry = zipInputStream.nextEntry
                    while (entry != null) {
                        val outFile = File(destDir, entry.name)
                        // skip entries that would land outside the destination directory
                        if (outFile.canonicalPath.startsWith(destCanonical)) {
                            if (entry.isDirectory) {
                                outFile.mkdirs()
                            } else {
                                outFile.parentFile?.mkdirs()
                                FileOutputStream(outFile).use { zipInputStream.copyTo(it) }
                            }
                        }
                        zipInputStream.closeEntry()
                        entry = zipInputStream.nextEntry
                    }
                }
            }
        }
    }
    /**
     * Base64-decodes the input and decrypts it with AES, using the raw bytes of key as the key.
     * The result is decoded with the platform default charset. A key whose byte length is not 16,
     * 24 or 32 makes init throw, and any failure, including bad padding or bad Base64, returns an
     * empty string.
     */
    fun decryptData(encryptedData: String, key: String): String {
        return try {
            val secretKeySpec = SecretKeySpec(key.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
            val decryptedBytes = cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT))
            String(decryptedBytes)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}

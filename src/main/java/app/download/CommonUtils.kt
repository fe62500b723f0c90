/*
 * Collects app-wide helpers in one singleton. They show Material dialogs, hand local files to
 * other apps through the app's FileProvider, and decide whether the user may go on, based on
 * storage marker files, paid state and pending tasks. Most dialogs read their text from
 * MainActivity.appInfoData and MainActivity.taskInfoData, so those must be filled before the
 * dialogs are shown. checkTaskAccess drives the access decision through hasStorageAccess,
 * hasAccessTo, isTask and AccessChecker. showDownloadProgress stores the progress dialog that
 * downloadFile later dismisses, and two lateinit fields hold the most recent loading and task
 * dialogs.
 */
package app.download

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import kotlinx.coroutines.runBlocking
import app.main.Config
import app.main.DialogActionRouter
import app.main.DialogShowListener
import app.main.MainActivity
import app.main.R
import ztku.cc.data.TaskInfoDataItem
import app.ui.activity.BrowserActivity
import app.ui.activity.PhotoViewActivity
import app.ui.activity.TaskActivity
import ui.app.DismissListener
import ui.app.click.DialogButtonClickListener
import ui.app.click.PermissionClickListener
import app.ui.fragment.tools.VideoFitWebViewClient
import permissions.PermissionUtil
import app.sdk.FileUtils
import access.AccessChecker

object CommonUtils {

    /**
     * Without the all-files storage permission this only shows the permission dialog. Otherwise it
     * previews the image at path, and both buttons go to DialogClickListener with the same dialog
     * and path, told apart by index 0 for the retake button and 1 for the delete button.
     */
    fun showImagePreviewDialog(activity: FragmentActivity, path: String) {
        if (!PermissionUtil.hasPermission(
                activity,
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            )
        ) {
            showPermissionDialog(activity)
        } else {
            val builder = MaterialAlertDialogBuilder(activity)
            // The dialog is created before its view exists, so the view is attached with
            // dialog.setView rather than through the builder.
            val dialog = builder.create()
            val dialogView = View.inflate(activity, R.layout.task_image_preview, null)
            dialog.setView(dialogView)
            val taskImageView = dialogView.findViewById<ImageView>(R.id.taskImage)!!
            val dialogBtn1 = dialogView.findViewById<MaterialButton>(R.id.dialogBtn1)!!
            val dialogBtn2 = dialogView.findViewById<MaterialButton>(R.id.dialogBtn2)!!
            dialogBtn1.setText(R.string.task_image_retake)
            dialogBtn1.setBackgroundColor(activity.resources.getColor(R.color.transparent))
            dialogBtn1.setTextColor(activity.resources.getColor(R.color.black_50))
            dialogBtn2.setText(R.string.task_image_delete)
            dialogBtn2.setBackgroundColor(activity.resources.getColor(R.color.transparent))
            dialogBtn2.setTextColor(activity.resources.getColor(R.color.black_50))
            // Glide decodes the file asynchronously at top priority, so the dialog can appear
            // before the image is drawn.
            Glide.with(activity)
                .load(path)
                .priority(Priority.IMMEDIATE)
                .into(taskImageView)

            dialogBtn1.setOnClickListener(DialogClickListener(dialog, activity, path, 0))
            dialogBtn2.setOnClickListener(DialogClickListener(dialog, activity, path, 1))
            val lp = dialog.window!!.attributes
            // Integer math divides before multiplying: a 1080 px wide screen gives 1080/10 = 108,
            // times 9 = 972 px of dialog width.
            lp.width = activity.resources.displayMetrics.widthPixels / 10 * 9
            dialog.window!!.attributes = lp
            dialog.setOnShowListener(DialogShowListener(9))
            dialog.show()
        }
    }


    /**
     * Sends the file through a chooser as ACTION_SEND with a FileProvider content URI, taking the
     * MIME type from the last extension. Any failure, such as a file outside the provider's
     * configured roots, is printed and otherwise dropped.
     */
    @JvmStatic
    fun shareFile(context: PhotoViewActivity, file: File) {
        try {
            val fileName = file.name
            var mimeType: String? = ""
            if (fileName.contains(".")) {
                // Only the final extension is looked up: for backup.tar.gz this gives gz.
                val ext = fileName.substringAfterLast(".")
                val mime = MimeTypeMap.getSingleton()
                mimeType = if (mime.hasExtension(ext)) mime.getMimeTypeFromExtension(ext).toString() else ""
            }
            val intent = Intent()
            intent.setAction(Intent.ACTION_SEND)
            val contentUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file
            )
            intent.putExtra(Intent.EXTRA_STREAM, contentUri)
            intent.setDataAndType(contentUri, mimeType)
            intent.putExtra(Intent.EXTRA_TEXT, fileName)
            // The read grant lets the receiving app open the content URI without any storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // The file name also serves as the chooser title.
            context.startActivity(Intent.createChooser(intent, fileName))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reuses the task dialog layout for the paid-service prompt. The content line is hidden, and
     * the titles and second-button text come from appInfoData.vipServiceInfo. Back and outside
     * taps close it only when AccessChecker allows.
     */
    fun showVipDialog(context: Context) {
        val canClose = AccessChecker.isAllowed(context)
        val builder = MaterialAlertDialogBuilder(context)
        val dialog = builder.create()
        dialog.setCancelable(canClose)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_task, null)
        val tasksTitle = dialogView.findViewById<TextView>(R.id.tasks_title)!!
        val tasksTitle2 = dialogView.findViewById<TextView>(R.id.tasks_title_2)!!
        val tasksContent = dialogView.findViewById<TextView>(R.id.tasks_content)!!
        val tasksButton1 = dialogView.findViewById<TextView>(R.id.tasks_button_1)!!
        val tasksButton2 = dialogView.findViewById<TextView>(R.id.tasks_button_2)!!
        val tasksTips = dialogView.findViewById<TextView>(R.id.tasks_tips)!!
        tasksButton1.text = "反馈问题"
        tasksTips.text = "付费专属"
        tasksContent.visibility = View.GONE
        tasksTitle.text = MainActivity.appInfoData.vipServiceInfo.vipServiceTitle
        tasksTitle2.text = MainActivity.appInfoData.vipServiceInfo.vipServiceTitle2
        tasksButton2.text = MainActivity.appInfoData.vipServiceInfo.vipServiceButtonTitle
        // The second button's listener receives the dialog itself, while the first button's
        // TaskDialogClickListener receives only the context and mode 3.
        tasksButton2.setOnClickListener(DialogButtonClickListener(context, dialog))
        tasksButton1.setOnClickListener(TaskDialogClickListener(context, 3))
        dialog.setView(dialogView)
        dialog.setOnShowListener(DialogShowListener(10))
        dialog.show()
    }

    /**
     * Shows the page at url in a WebView inside a dialog; with an empty url the dialog is created
     * but never shown.
     */
    @JvmStatic
    fun showTaskIssueDialog(context: Context, url: String, canClose: Boolean) {
        val builder = MaterialAlertDialogBuilder(context)
        val dialog = builder.create()
        dialog.setCancelable(canClose)
        if (url.isNotEmpty()) {
            println(url)
            val dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_task_issue, null)
            val issueWebView = dialogView.findViewById<WebView>(R.id.issueWebView)!!
            val issueClose =
                dialogView.findViewById<ImageView>(R.id.taskImage)!!
            issueWebView.loadUrl(url)
            issueWebView.webViewClient = VideoFitWebViewClient(context, issueWebView, 1)
            val webSettings = issueWebView.settings
            // A wide viewport with overview mode fits the page width to the view; zooming is
            // disabled by gesture and by controls.
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            webSettings.setSupportZoom(false)
            webSettings.builtInZoomControls = false
            webSettings.displayZoomControls = false
            webSettings.javaScriptEnabled = true
            // JavaScript runs, and media may start playing without a tap.
            webSettings.mediaPlaybackRequiresUserGesture = false
            issueClose.setOnClickListener(
                app.ui.activity.DialogClickListener(
                    dialog,
                    25
                )
            )
            dialog.setView(dialogView)
            dialog.setOnShowListener(DialogShowListener(11))
            // The DismissListener is handed the WebView so that it can act on it once the dialog
            // closes.
            dialog.setOnDismissListener(
                DismissListener(
                    2,
                    issueWebView
                )
            )
            dialog.show()
        }
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip, then confirms with a short
     * toast.
     */
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("lable", text)
        clipboard.setPrimaryClip(clip)
        showToast(context, "已复制到剪切板!")
    }

    /**
     * Set by showLoadingDialog; reading it before the first call throws
     * UninitializedPropertyAccessException. Each call replaces the reference without dismissing
     * the earlier dialog.
     */
    lateinit var loadDialog: AlertDialog

    /**
     * Opens the system installer for the APK at path through the FileProvider. If building or
     * starting that intent throws, it instead runs pm install -r on a new thread and reports the
     * exit status with a toast.
     */
    @JvmStatic
    fun installApk(activity: Activity, path: String) {
        try {
            val newFile = File(path)
            val contentUri = FileProvider.getUriForFile(
                activity,
                activity.packageName + ".fileprovider",
                newFile
            )
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The package-archive MIME type is what routes this view intent to the package
            // installer.
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(activity, "正在安装应用，请勿返回和退出!")
            // fall back to installing through the package manager command, off the UI thread
            Thread {
                try {
                    // The -r flag reinstalls over an existing copy of the app.
                    val command = arrayOf("pm", "install", "-r", path)
                    val process = Runtime.getRuntime().exec(command)
                    // waitFor blocks only this worker thread. Exit status 0 counts as success and
                    // any other value as failure.
                    val status = process.waitFor()
                    if (status == 0) {
                        // Toasts must be shown on the UI thread, so each result is posted through
                        // runOnUiThread.
                        activity.runOnUiThread { showToast(activity, "安装应用成功!") }
                    } else {
                        activity.runOnUiThread { showToast(activity, "安装应用失败!") }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    activity.runOnUiThread { showToast(activity, "安装应用失败!\n${e.message}") }
                }
            }.start()
        }
    }

    /**
     * Returns true when the task feature is switched off. Otherwise it returns true only when
     * every enabled task has its taskonlyid in the stored successTask list and AccessChecker also
     * allows. Example: enabled tasks a and b with successTask ["a"] leave b pending, so the result
     * is false.
     */
    fun isTask(context: Context): Boolean {
        if (!MainActivity.appInfoData.taskInfo.switch) {
            return true
        }
        val sharedPreferences = MainActivity.prefs(context)
        // A missing key falls back to the JSON text [], which parses to an empty list, so every
        // enabled task counts as pending.
        val successTask: ArrayList<String> =
            Gson().fromJson(
                sharedPreferences.getString("successTask", "[]"),
                object : TypeToken<ArrayList<String>>() {}.type
            )
        // The list of enabled, unfinished tasks is built only to test whether it is empty.
        return mutableListOf<TaskInfoDataItem>().apply {
            MainActivity.taskInfoData.forEach {
                if (it.taskswitch && !successTask.contains(it.taskonlyid)) {
                    add(it)
                }
            }
        }.isEmpty() && AccessChecker.isAllowed(context)
    }

    /**
     * Holds the dialog most recently built by showTaskDialog; it stays uninitialized until the
     * first call.
     */
    lateinit var taskDialogInstance: AlertDialog
    /**
     * Hides the soft keyboard when an activity view has focus, then shows a transparent, dimmed
     * loading dialog and keeps it in loadDialog.
     */
    @JvmStatic
    fun showLoadingDialog(context: Context) {
        // Keyboard hiding is wrapped on its own, so a failure there still lets the dialog appear.
        try {
            if (context is Activity && context.currentFocus != null) {
                val systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                (systemService as InputMethodManager).hideSoftInputFromWindow(
                    context.currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val builder = MaterialAlertDialogBuilder(context)
        loadDialog = builder.create()
        val view = View.inflate(context, R.layout.task_load_dialog, null)

        loadDialog.setView(view)
        // The window attributes are changed after show(), once the dialog window has been set up.
        loadDialog.show()
        val window = loadDialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
            val dialogParams = window.attributes
            // Height also uses the screen width, so the dialog is square: 1080 px gives 1080/5 =
            // 216, times 3 = 648 px on each side.
            dialogParams.width = context.resources.displayMetrics.widthPixels / 5 * 3
            dialogParams.height = context.resources.displayMetrics.widthPixels / 5 * 3
            // A dim amount of 0.6 darkens the content behind the dialog to 60 percent.
            dialogParams.dimAmount = 0.6f
            window.attributes = dialogParams
            window.setWindowAnimations(R.style.dialog)
        }
    }

    /**
     * Builds the task prompt in one of two forms chosen by AccessChecker. When allowed, it is
     * cancelable, uses appInfoData.taskInfo and shows both buttons with listener modes 0 and 1.
     * When not allowed, back cannot close it, it uses taskInfo2, and only the second button
     * remains, with mode 2.
     */
    fun showTaskDialog(context: Context) {
        val canClose = AccessChecker.isAllowed(context)
        val builder = MaterialAlertDialogBuilder(context)
        taskDialogInstance = builder.create()
        taskDialogInstance.setCancelable(canClose)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_task, null)
        val tasksTitle = dialogView.findViewById<TextView>(R.id.tasks_title)!!
        val tasksTitle2 = dialogView.findViewById<TextView>(R.id.tasks_title_2)!!
        val tasksContent = dialogView.findViewById<TextView>(R.id.tasks_content)!!
        val tasksButton1 = dialogView.findViewById<TextView>(R.id.tasks_button_1)!!
        val tasksButton2 = dialogView.findViewById<TextView>(R.id.tasks_button_2)!!
        tasksButton1.visibility = if (canClose) View.VISIBLE else View.GONE
        if (canClose) {
            val taskInfo = MainActivity.appInfoData.taskInfo
            tasksTitle.text = taskInfo.title
            tasksTitle2.text = taskInfo.title2
            tasksContent.text = taskInfo.content
            // The button1 text goes on tasksButton2 and the button2 text on tasksButton1; the
            // listener modes follow the views, not the field names.
            tasksButton2.text = taskInfo.button1
            tasksButton1.text = taskInfo.button2
            tasksButton2.setOnClickListener(TaskDialogClickListener(context, 0))
            tasksButton1.setOnClickListener(TaskDialogClickListener(context, 1))
        } else {
            val taskInfo2 = MainActivity.appInfoData.taskInfo2
            tasksTitle.text = taskInfo2.title
            tasksTitle2.text = taskInfo2.title2
            tasksContent.text = taskInfo2.content
            tasksButton2.text = taskInfo2.button1
            tasksButton2.setOnClickListener(TaskDialogClickListener(context, 2))
        }
        taskDialogInstance.setView(dialogView)
        taskDialogInstance.setOnShowListener(DialogShowListener(8))
        taskDialogInstance.show()
    }

    /**
     * Runs the suspending extractZip to completion inside runBlocking, so the calling thread is
     * blocked until extraction returns.
     */
    fun unzipFile(zipFilePath: String, destinationPath: String) {
        return runBlocking<Unit> {
            extractZip(zipFilePath, destinationPath)
        }
    }

    /**
     * Returns true when the user may go on; otherwise it starts the matching prompt and returns
     * false. Every blocking branch needs both a missing storage marker and at least one pending
     * task, and the branches are tried in order. Both tasksSwitch and tasksPaySwitch on shows the
     * task dialog. tasksSwitch alone shows the dialog or opens TaskActivity, depending on
     * AccessChecker. tasksPaySwitch alone opens BrowserActivity at Config.browserUrl.
     */
    fun checkTaskAccess(context: Context): Boolean {
        val hasAccess = hasStorageAccess(context)
        // isTask is true when nothing is left to do, so hasTasks is its negation.
        val hasTasks = !isTask(context)
        if (!hasAccess && MainActivity.appInfoData.tasksSwitch && MainActivity.appInfoData.tasksPaySwitch && hasTasks) {
            showTaskDialog(context)
            return false
        }
        // This branch is reached only with tasksPaySwitch off, because the branch above returns
        // whenever both switches are on.
        if (!hasAccess && MainActivity.appInfoData.tasksSwitch && hasTasks) {
            if (!AccessChecker.isAllowed(context)) {
                showTaskDialog(context)
            } else {
                app.utils.Helpers.startActivity(context, TaskActivity::class.java)
            }
            return false
        }
        // This branch is reached only with tasksSwitch off.
        if (!hasAccess && MainActivity.appInfoData.tasksPaySwitch && hasTasks) {
            val url: String = Config.browserUrl
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra("url", Config.browserUrl)
            context.startActivity(intent)
            return false
        }
        return true
    }


    /**
     * Uses the system display density and adds 0.5 before truncating, which rounds to the nearest
     * pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    fun dpToPx(dp: Int): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    @JvmStatic
    fun showToast(context: Context, text: String) {
        val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Starts the launcher entry of packageName. If that has none and otherPackage is not empty, it
     * tries otherPackage instead. When neither resolves, a toast reports the app as missing or
     * unopenable.
     */
    fun launchApp(activity: Activity, packageName: String, otherPackage: String) {
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            activity.startActivity(intent)
        } else if (otherPackage != "") {
            val intentOtherPackage =
                activity.packageManager.getLaunchIntentForPackage(otherPackage)
            if (intentOtherPackage != null) {
                activity.startActivity(intentOtherPackage)
            } else {
                showToast(activity, "应用程序未安装或无法打开")
            }
        } else {
            showToast(activity, "应用程序未安装或无法打开")
        }
    }

    /**
     * Asks an external theme-store activity to preview the theme file at themeFilePath. From API
     * 28 on it targets a different package and action than on older releases, keeping the same
     * activity class and extras. If no such activity exists, startActivity throws and the error is
     * only printed.
     */
    fun previewTheme(context: Context, themeFilePath: String) {
        try {
            val intent = Intent()
            val androidPkgName = "com.nearme.themespace"
            val legacyPreviewAction =
                "android.intent.action.OPPO_PREVIEW_THEME"
            val previewAction =
                "oppo.intent.action.OPPO_PREVIEW_THEME"
            val className =
                "com.nearme.themespace.activities.ThemeDetailActivity"
            val dataKey = "is_from_online"
            val fromOapsKey = "is_from_oaps"
            val pushPath = "oppo_preview_theme_path"
            if (Build.VERSION.SDK_INT >= 28) {
                intent.component = ComponentName("com.heytap.themestore", className)
                intent.action = previewAction
            } else {
                intent.component = ComponentName(androidPkgName, className)
                intent.action = legacyPreviewAction
            }
            // Both source flags are sent as false, and the file path travels as a string extra.
            intent.putExtra(dataKey, false)
            intent.putExtra(fromOapsKey, false)
            intent.putExtra(pushPath, themeFilePath)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True when the vipPay preference is set; otherwise true only when a file exists at
     * FileUtils.root() followed by path.
     */
    fun hasAccessTo(context: Context, path: String): Boolean {
        val hasPay = MainActivity.prefs(context).getBoolean("vipPay", false)
        return hasPay || (FileUtils.exists(FileUtils.root() + path))
    }

    // access is granted when the marker path below the app folder exists
    fun hasStorageAccess(activity: Context): Boolean {
        // For an app_name of X, this is /X/0/1/2/3/4/5/6/7/8/9, ten nested folders below the app
        // folder.
        val path = "/${activity.getString(R.string.app_name)}/0/1/2/3/4/5/6/7/8/9"
        return hasAccessTo(activity, path)
    }

    /**
     * Shows a non-cancelable request for the all-files storage permission, but only while it is
     * not granted. The positive button goes to PermissionClickListener and the negative to
     * DialogActionRouter, so the dialog closes only through one of them.
     */
    @JvmStatic
    fun showPermissionDialog(context: Context) {
        if (!PermissionUtil.hasPermission(
                context,
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            )
        ) {
            val builder = MaterialAlertDialogBuilder(context)
            builder.setTitle("申请权限")
            builder.setCancelable(false)
            // The message is parsed as HTML so the permission name can be colored; legacy mode
            // separates block elements with blank lines.
            builder.setMessage(HtmlCompat.fromHtml("为了保证\"${context.getString(R.string.app_name)}\"能够正常的在你手机上运行跟使用，请您允许APP获取<font color = \'#2196F3\'>\"读写手机储存\"</font>的权限", HtmlCompat.FROM_HTML_MODE_LEGACY))
            builder.setPositiveButton("申请", PermissionClickListener(context, 8))
            builder.setNegativeButton("拒绝", DialogActionRouter(13))
            builder.show()
        }
    }

    /**
     * Writes the bitmap as a PNG named name under external storage plus path, and returns its
     * absolute path. It returns an empty string when the permission is missing (after showing the
     * permission dialog) or when writing fails.
     */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap, path: String, name: String): String {
        if (!PermissionUtil.hasPermission(
                context,
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            )
        ) {
            showPermissionDialog(context)
            return ""
        } else {
            val storageFilesPath =
                Environment.getExternalStorageDirectory().absolutePath + path
            val storageFile = File(storageFilesPath)
            // mkdirs creates every missing parent folder, so a nested path works in one call.
            if (!storageFile.exists()) {
                storageFile.mkdirs()
            }
            val bitmapFile = File(storageFile, name)
            var result: FileOutputStream? = null
            try {
                result = FileOutputStream(bitmapFile)
                // PNG is lossless, so the encoder ignores the quality value 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, result)
                result.flush()
                // The finally block still runs after this return and closes the stream.
                return bitmapFile.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            } finally {
                try {
                    result?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Opens a local file with the app that handles its type, through the app's FileProvider.
    @JvmStatic
    fun openFile(context: Context, path: String) {
        try {
            val file = File(path)
            val ext = file.name.substringAfterLast(".", "").lowercase()
            val mimeType = if (ext == "apk") {
                "application/vnd.android.package-archive"
            } else {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "*/*"
            }
            val contentUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file
            )
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(contentUri, mimeType)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Starting an activity from a non-activity context requires NEW_TASK, so the flag is
            // added only then.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // A path outside the provider's roots and a file type no app can open both end here
            // with the same toast.
            e.printStackTrace()
            showToast(context, "无法打开文件")
        }
    }

    /**
     * Hands the url to whichever app handles ACTION_VIEW for it; with no handler, the
     * ActivityNotFoundException is only printed.
     */
    fun openExternal(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Copies the file into the folder (created when missing), keeping its name.
    fun copyFilesFrom(sourcePath: String, targetDir: String) {
        try {
            val dir = File(targetDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val source = File(sourcePath)
            // Passing true overwrites an existing file of the same name; a missing source throws,
            // and the catch only prints it.
            source.copyTo(File(dir, source.name), true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Loads the image and hands it to the set-as-wallpaper target.
    @Suppress("UNCHECKED_CAST")
    fun applyWallpaper(activity: FragmentActivity, url: String) {
        // The ImageSaveCallback built with mode 2 is cast to a Glide bitmap target, so asBitmap
        // can deliver the decoded image into it.
        val target = app.ui.activity.ImageSaveCallback(activity, 2) as com.bumptech.glide.request.target.Target<Bitmap>
        Glide.with(activity).asBitmap().load(url).into(target)
    }

    // The download folder <external storage>/<download_filename>/, created when missing.
    fun ensureDownloadDir(context: Context): File {
        val dir = File(Environment.getExternalStorageDirectory(), context.getString(R.string.download_filename))
        // When the folder already exists, mkdirs changes nothing, so repeated calls return the
        // same folder.
        dir.mkdirs()
        return dir
    }

    // Shows the app's download progress dialog and keeps it in DownloadHelper.dialogFragment.
    fun showDownloadProgress(activity: FragmentActivity) {
        // The progress dialog is shown with a null first argument, and the returned handle is
        // stored so that downloadFile can dismiss it.
        DownloadHelper.dialogFragment = app.ui.agreement.DownloadProgressDialogs.showDownloadProgressDialog(null, activity.supportFragmentManager)
    }

    // Downloads url into the download folder as name with the progress dialog updated, then
    // closes the dialog and hands the file on; a failure closes it and shows the message.
    suspend fun downloadFile(activity: Activity, url: String, name: String, onDone: (File) -> Unit) {
        try {
            // The target path joins the download folder and name. Each path the flow emits is then
            // handled on the main thread.
            app.flow.DownloadFlows.download(app.http.HttpRequest.from(url), "${ensureDownloadDir(activity)}/$name", DownloadProgressCoroutine(null))
                .collect { path ->
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                        // The main dispatcher is needed to touch the dialog and run onDone.
                        // dismissAllowingStateLoss does not throw when the activity state has
                        // already been saved.
                        DownloadHelper.dialogFragment?.dismissAllowingStateLoss()
                        onDone(File(path))
                    }
                }
        } catch (e: IOException) {
            // Only IOException is caught; any other exception propagates to the caller's coroutine
            // with the dialog still open.
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                DownloadHelper.dialogFragment?.dismissAllowingStateLoss()
                Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

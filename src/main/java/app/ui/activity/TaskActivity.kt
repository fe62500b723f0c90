/*
 * Gates use of the app behind a queue of tasks. Each pending task's help page loads in an AgentWeb
 * view and the user types an answer. A correct answer stores the task's id in preferences,
 * requests a counting URL in a detached web view and moves on to the next task. The pending list
 * is built in onCreate from MainActivity.taskInfoData, minus the ids saved as a JSON array under
 * "successTask", and the activity finishes when nothing remains. Listener objects carrying an
 * integer code send clicks, dialog buttons and downloads to the companion's static methods, which
 * call back into the private members.
 */
package app.ui.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import kotlinx.coroutines.launch
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import app.download.CommonUtils
import app.download.DownloadHelper
import download.SaveFileTask
import filename.FileNameGenerator
import permissions.PermissionUtil
import task.TaskTimeHolder
import app.main.DialogActionRouter
import app.main.DialogClickDispatcher
import app.main.MainActivity
import app.main.R
import ztku.cc.data.TaskInfoData
import ztku.cc.data.TaskInfoDataItem
import ztku.cc.data.TaskSuccess
import ztku.cc.databinding.ActivityTaskBinding
import ztku.cc.databinding.DialogTaskErrorBinding

class TaskActivity : AppCompatActivity() {

    /**
     * Inflated first in onCreate; every other member reads its views, so nothing may run before
     * that assignment.
     */
    private lateinit var binding: ActivityTaskBinding
    /**
     * Assigned only in initWebView, which runs only when at least one task is pending; navClick
     * checks agentWeb.isInitialized before using it.
     */
    private lateinit var webView: WebView
    private lateinit var agentWeb: AgentWeb

    private var listmap: TaskInfoData? = null
    /**
     * Pending tasks in their original order. Index 0 is always the current task: its help page is
     * shown, its answers are checked, and taskBiddAndAnswerSuccess drops it once it is answered.
     */
    private var listmap2: MutableList<TaskInfoDataItem> = mutableListOf()
    /**
     * taskonlyid values of finished tasks. It is read from and written back to the "successTask"
     * preference as a JSON array, so finished tasks stay skipped on later launches.
     */
    private var successTask = arrayListOf<String>()

    // 设置判断栈顶activity网址
    private var upUrl: String? = null
    /**
     * Selects the counting URL in taskSuccessAccessWeb: 1 uses taskcounturl, 2 uses taskcounturl2.
     * It is set to 2 whenever the accepted answer came from taskanswer2, and no code here sets it
     * back to 1.
     */
    private var isWeb = 1

    /**
     * Order matters: the binding must exist before initToolbar and initData touch its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTaskBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        initData()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        // Code 0 routes to the companion's onRun, which calls navClick.
        binding.toolbar.setNavigationOnClickListener(TaskClickListener(this, 0))
    }

    // 初始化布局
    @SuppressLint("SetJavaScriptEnabled")
    private fun initData() {
        Toast.makeText(this, "请完成任务解锁使用本软件!", Toast.LENGTH_SHORT).show()
        // Snapshot of the task list held statically by MainActivity; null here closes the activity
        // below.
        val currentList: TaskInfoData? = MainActivity.taskInfoData
        // 获取成功的任务代码
        val sList = MainActivity.prefs(this).getString("successTask", "[]")
        // The default "[]" yields an empty list when nothing has been saved yet, so every
        // switched-on task counts as pending.
        successTask = Gson().fromJson(sList, object :
            com.google.gson.reflect.TypeToken<ArrayList<String>?>() {}.type)
        if (currentList != null) {
            filterSuccessTask(currentList)
            if (listmap2.isNotEmpty()) {
                initWebView()
            }
        } else {
            // finish() only schedules the close and execution continues; the empty-list check
            // below is what stops the rest of the setup.
            finish()
        }
        // 没有待完成的任务时页面已关闭
        if (listmap2.isEmpty()) return
        // 初始化下载按钮
        val downloadUrl = listmap2[0].appurl
        // Only the button's visibility depends on appurl; the listener is attached either way.
        if (downloadUrl.isNullOrBlank()) {
            binding.button1.visibility = View.GONE
        }
        // Code 1 routes to onStop, which downloads in-app when the task's taskdownloadswitch is on
        // and otherwise opens appurl in an external viewer.
        binding.button1.setOnClickListener(TaskClickListener(this, 1))

        // 提交答案
        binding.button2.setOnClickListener(TaskClickListener(this, 2))

        // 加载悬浮图标和文字
        if (MainActivity.appInfoData.floatText.isEmpty()) return
        // The floating icon and text appear only when floatText is non-empty; codes 3 and 4 both
        // open floatUrl.
        Glide.with(this).load(MainActivity.appInfoData.floatIcon).into(binding.imageView)
        binding.textView.text = MainActivity.appInfoData.floatText
        binding.imageView.visibility = View.VISIBLE
        binding.textView.visibility = View.VISIBLE
        binding.imageView.setOnClickListener(TaskClickListener(this, 3))
        binding.textView.setOnClickListener(TaskClickListener(this, 4))
    }

    /**
     * 接收返回的TaskInfoDataItem里的url进行webview加载
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Fills binding.linear with a new AgentWeb and loads the help page of the head task. The
        // load starts inside go(), before the settings below are applied.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                binding.linear,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
            .useDefaultIndicator()
            .setWebViewClient(WebViewClient())
            .setWebChromeClient(WebChromeClient())
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
            .createAgentWeb()
            .go(listmap2[0].taskhelp)
        // Keeps the raw WebView for reload, back navigation and loading the next task's page.
        this@TaskActivity.webView = agentWeb.webCreator
            .webView
        // Scripting is turned on for the help pages; imgReset also relies on it, because it runs a
        // javascript: URL.
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        // Downloads started from a help page reach the companion's downloadFile through code 1.
        agentWeb.webCreator.webView.setDownloadListener(WebDownloadListener(this, 1))
    }

    // 只保留文件名本身，去掉其中的目录部分
    private fun baseFileName(name: String): String {
        // Keeps only the last path segment after either slash style. For example, "a/b\\c.apk"
        // becomes "b\\c.apk" and then "c.apk". A bare "." or ".." becomes "", which callers treat
        // as no name.
        val base = name.substringAfterLast('/').substringAfterLast('\\')
        return if (base == "." || base == "..") "" else base
    }

    // 提取文件名
    private fun extractFileName(contentDisposition: String?): String {
        if (contentDisposition != null) {
            // Finds the first "filename=" and takes the text up to the next ';' or the end. For
            // example, `attachment; filename="app.apk"; size=1` gives "\"app.apk\"" and then
            // "app.apk". A header with only "filename*=" does not match and yields "".
            val index = contentDisposition.indexOf("filename=")
            if (index != -1) {
                val endIndex = contentDisposition.indexOf(";", index)
                val fileName = if (endIndex == -1) {
                    // 9 is the length of "filename=", so the substring starts just after the
                    // equals sign.
                    contentDisposition.substring(index + 9)
                } else {
                    contentDisposition.substring(index + 9, endIndex)
                }
                // 去除可能的引号
                return if (fileName.startsWith("\"") && fileName.endsWith("\"")) {
                    fileName.substring(1, fileName.length - 1)
                } else {
                    fileName
                }
            }
        }
        // Returned when the header is null or has no filename= part; downloadFile then falls back
        // to the MIME type.
        return ""
    }

    /**
     * 判断点击事件
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The refresh item reloads whatever page the task WebView currently shows; other items
            // go to the default handling.
            R.id.refresh -> webView.reload()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 加载菜单
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_browser, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * 按返回键事件回调
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through the web history only while the preference keyed by upUrl is
            // false. Once webViewReset has stored true for the last finished task's help URL, the
            // key falls through to the default handling instead.
            if (webView.canGoBack() && !MainActivity.prefs(this).getBoolean(upUrl, false)) {
                webView.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 图片宽度自适应
     */
    private fun imgReset(view: WebView) {
        // Injects a script that caps every img element at 100% of the page width and lets its
        // height scale to keep the aspect ratio.
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];    " +
                "img.style.maxWidth = '100%';img.style.height='auto';" +
                "}" +
                "})()")
    }

    /**
     * 判断任务是否成功完成
     */
    private fun filterSuccessTask(data: TaskInfoData) {
        // Keeps tasks whose taskswitch is on and whose taskonlyid is not among the finished ids,
        // in their original order. For example, with ids A, B and C where B is finished, the queue
        // becomes A, C.
        listmap2 = data.filter { info ->
            info.taskswitch && !successTask.any { it == info.taskonlyid }
        }.toMutableList()
        if (listmap2.isEmpty()) {
            finish()
        }
    }

    /**
     * 提交事件
     */
    private fun taskHandler() {
        if (listmap2.isEmpty()) return
        val taskInfo = listmap2[0]
        // The input is trimmed, but configured answers are not, so an entry such as " abc " can
        // never match.
        val taskAnswer = binding.editText.text.toString().trim()

        val taskbindswitch = taskInfo.taskbindswitch
        val taskbindlinsh = taskInfo.taskbindlinsh

        val taskanswer = taskInfo.taskanswer
        // Only empty strings are dropped; whitespace-only entries remain and still count toward
        // isNotEmpty.
        val cleanedTaskanswer = taskanswer.filter { it.isNotEmpty() }
        val taskanswer2 = taskInfo.taskanswer2
        val cleanedTaskanswer2 = taskanswer2.filter { it.isNotEmpty() }

        // Blank input always shows the error dialog, whatever the task configuration.
        if (taskAnswer.isBlank()) {
            andAnswerDialog()
        } else {
            // The bound-app case: the task names a package that must be installed. A match in
            // either answer list leads to taskBindHandler, which checks the package before
            // anything counts as done.
            if (taskbindswitch && taskbindlinsh.isNotEmpty()) {
                if (cleanedTaskanswer.isNotEmpty() && cleanedTaskanswer.contains(taskAnswer)) {
                    for (condition in cleanedTaskanswer) {
                        if (condition == taskAnswer) {
                            taskBindHandler()
                        }
                    }
                } else if (cleanedTaskanswer2.isNotEmpty() && cleanedTaskanswer2.contains(
                        taskAnswer
                    )
                ) {
                    isWeb = 2
                    taskBindHandler()
                } else if (cleanedTaskanswer.isEmpty() || cleanedTaskanswer2.isEmpty()) {
                    taskBindHandler()
                } else {
                    andAnswerDialog()
                }
            } else if (cleanedTaskanswer.isNotEmpty() && cleanedTaskanswer2.isNotEmpty() && (taskbindswitch && taskbindlinsh.isEmpty() || !taskbindswitch)) {
                when {
                    cleanedTaskanswer.contains(taskAnswer) -> taskBiddAndAnswerSuccess()
                    cleanedTaskanswer2.contains(taskAnswer) -> {
                        isWeb = 2
                        taskBiddAndAnswerSuccess()
                    }

                    else -> {
                        andAnswerDialog()
                    }
                }
            } else if (cleanedTaskanswer.isNotEmpty() && (taskbindswitch && taskbindlinsh.isEmpty() || !taskbindswitch)) {
                when {
                    cleanedTaskanswer.contains(taskAnswer) -> taskBiddAndAnswerSuccess()
                    else -> {
                        andAnswerDialog()
                    }
                }

            } else if (cleanedTaskanswer2.isNotEmpty() && (taskbindswitch && taskbindlinsh.isEmpty() || !taskbindswitch)) {
                when {
                    cleanedTaskanswer2.contains(taskAnswer) -> {
                        isWeb = 2
                        taskBiddAndAnswerSuccess()
                    }

                    else -> {
                        andAnswerDialog()
                    }
                }
            } else if (cleanedTaskanswer.isEmpty() || taskbindswitch && taskbindlinsh.isNotEmpty()) {
                if (cleanedTaskanswer2.isNotEmpty() && (taskbindswitch && taskbindlinsh.isNotEmpty()).not()) {
                    when {
                        cleanedTaskanswer2.contains(taskAnswer) -> {
                            isWeb = 2
                            taskBiddAndAnswerSuccess()
                        }
                        else -> {
                            andAnswerDialog()
                        }
                    }
                } else if (taskInfo.taskbindlinsh.isEmpty() && cleanedTaskanswer.isEmpty()) {
                    taskBiddAndAnswerSuccess()
                }
            } else {
                when {
                    cleanedTaskanswer.contains(taskAnswer) -> taskBiddAndAnswerSuccess()
                    else -> {
                        andAnswerDialog()
                    }
                }
            }
        }
    }

    /**
     * Makes the same decision as taskHandler, but shows a toast with every rejection. In the
     * bound-app case it calls taskBindHandler once, not once per equal entry.
     */
    private fun taskHandler2() {
        if (listmap2.isEmpty()) return
        val taskInfo = listmap2[0]
        val taskAnswer = binding.editText.text.toString().trim()

        val taskbindswitch = taskInfo.taskbindswitch
        val taskbindlinsh = taskInfo.taskbindlinsh

        val taskanswer = taskInfo.taskanswer
        val cleanedTaskanswer = taskanswer.filter { it.isNotEmpty() }
        val taskanswer2 = taskInfo.taskanswer2
        val cleanedTaskanswer2 = taskanswer2.filter { it.isNotEmpty() }

        if (taskAnswer.isBlank()) {
            Toast.makeText(this, "请看教程获取答案，输入正确的答案!", Toast.LENGTH_SHORT).show()
            andAnswerDialog()
        } else {
            if (taskbindswitch && taskbindlinsh.isNotEmpty()) {
                if (cleanedTaskanswer.isNotEmpty() && cleanedTaskanswer.contains(taskAnswer)) {
                    // One call regardless of how many entries equal the input.
                    taskBindHandler()
                } else if (cleanedTaskanswer2.isNotEmpty() && cleanedTaskanswer2.contains(
                        taskAnswer
                    )
                ) {
                    isWeb = 2
                    taskBindHandler()
                } else if (cleanedTaskanswer.isEmpty() || cleanedTaskanswer2.isEmpty()) {
                    taskBindHandler()
                } else {
                    Toast.makeText(this, "请看教程获取答案，输入正确的答案!", Toast.LENGTH_SHORT).show()
                    andAnswerDialog()
                }
            } else if (cleanedTaskanswer.isNotEmpty() && cleanedTaskanswer2.isNotEmpty() && (taskbindswitch && taskbindlinsh.isEmpty() || !taskbindswitch)) {
                when {
                    cleanedTaskanswer.contains(taskAnswer) -> taskBiddAndAnswerSuccess()
                    cleanedTaskanswer2.contains(taskAnswer) -> {
                        isWeb = 2
                        taskBiddAndAnswerSuccess()
                    }

                    else -> {
                        Toast.makeText(this, "请看教程获取答案，输入正确的答案!", Toast.LENGTH_SHORT).show()
                        andAnswerDialog()
                    }
                }
            } else if (cleanedTaskanswer.isNotEmpty() && (taskbindswitch && taskbindlinsh.isEmpty() || !taskbindswitch)) {
                when {
                    cleanedTaskanswer.contains(taskAnswer) -> taskBiddAndAnswerSuccess()
                    else -> {
                        Toast.makeText(this, "请看教程获取答案，输入正确的答案!", Toast.LENGTH_SHORT).show()
                        andAnswerDialog()
                    }
                }

            } else if (cleanedTaskanswer2.isNotEmpty() && (taskbindswitch && taskbindlinsh.isEmpty() || !taskbindswitch)) {
                when {
                    cleanedTaskanswer2.contains(taskAnswer) -> {
                        isWeb = 2
                        taskBiddAndAnswerSuccess()
                    }

                    else -> {
                        Toast.makeText(this, "请看教程获取答案，输入正确的答案!", Toast.LENGTH_SHORT).show()
                        andAnswerDialog()
                    }
                }
            } else if (cleanedTaskanswer.isEmpty() || taskbindswitch && taskbindlinsh.isNotEmpty()) {
                if (cleanedTaskanswer2.isNotEmpty() && (taskbindswitch && taskbindlinsh.isNotEmpty()).not()) {
                    when {
                        cleanedTaskanswer2.contains(taskAnswer) -> {
                            isWeb = 2
                            taskBiddAndAnswerSuccess()
                        }

                        else -> {
                            Toast.makeText(this, "请看教程获取答案，输入正确的答案!", Toast.LENGTH_SHORT).show()
                            andAnswerDialog()
                        }
                    }
                } else if (taskInfo.taskbindlinsh.isEmpty() && cleanedTaskanswer.isEmpty()) {
                    taskBiddAndAnswerSuccess()
                }
            } else {
                when {
                    cleanedTaskanswer.contains(taskAnswer) -> taskBiddAndAnswerSuccess()
                    else -> {
                        Toast.makeText(this, "请看教程获取答案，输入正确的答案!", Toast.LENGTH_SHORT).show()
                        andAnswerDialog()
                    }
                }
            }
        }
    }

    /**
     * 绑定应用事件
     */
    private fun taskBindHandler() {
        val taskInfo = listmap2[0]
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed;
            // reaching the next line means it is present.
            this.packageManager.getPackageInfo(taskInfo.taskbindlinsh, 0)
            taskBiddAndAnswerSuccess()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // Shows the task's own hint text. Its button is DialogActionRouter code 3, which only
            // dismisses, so the task stays at the head until the app is installed and the answer
            // is submitted again.
            MaterialAlertDialogBuilder(this)
                .setTitle("温馨提示")
                .setMessage(taskInfo.taskbinddialogcontent)
                .setPositiveButton("确定", DialogActionRouter(3))
                .show()
        } catch (e: Exception) {
            // Any other failure is only logged; the task is neither completed nor rejected.
            e.printStackTrace()
        }
    }

    /**
     * 任务成功添加表
     */
    @SuppressLint("CommitPrefEdits")
    private fun taskSuccessHandler() {
        // Clears the input so the next task starts with an empty field.
        binding.editText.text = Editable.Factory.getInstance().newEditable("")
        val resultMap1 = listmap2[0]

        // taskonlyid保存到sharedPreferences
        successTask.add(resultMap1.taskonlyid)
        val jsonArray = Gson().toJson(successTask)
        MainActivity.prefs(this).edit().putString("successTask", jsonArray)
            .apply()
        // Runs while the finished task is still at index 0, so it requests that task's counting
        // URL, not the next one's.
        taskSuccessAccessWeb()
    }

    /**
     * The order of steps matters. webViewReset and taskSuccessHandler both read listmap2[0] as the
     * finished task, so they must run before drop(1) removes it.
     */
    private fun taskBiddAndAnswerSuccess() {
        webViewReset(webView)
        taskSuccessHandler()
        listmap2 = listmap2.drop(1).toMutableList()
        if (listmap2.isEmpty()) {
            // allTaskSuccess may finish the activity or show the completion dialog; the next check
            // then finds the list empty and loads nothing.
            allTaskSuccess()
        }
        if (listmap2.isNotEmpty()) {
            // Loads the new head's help page in the same WebView and clears cached web data.
            webView.loadUrl(listmap2[0].taskhelp)
            AgentWebConfig.clearDiskCache(this)
            agentWeb.clearWebCache()
            Toast.makeText(this, "回答正确，请继续完成下一个任务!", Toast.LENGTH_SHORT)
                .show()
        }
        val currentDate1 = Date()

        // 格式化日期时间为YYYY-MM-DD格式
        val dateFormat1 = SimpleDateFormat("yyyy-MM-dd")
        // 获取shared_prefs
        val times = MainActivity.prefs(this).getLong("TaskTime", -1)
        // -1 marks that no time has been stored yet.
        TaskTimeHolder.taskTime = if (times == -1L) null else Date(times)
        // Compares calendar days in the default time zone. A stored time from an earlier day
        // formats differently and is replaced with now, while a second completion on the same day
        // keeps the first stored time.
        if (TaskTimeHolder.taskTime == null || dateFormat1.format(TaskTimeHolder.taskTime) != dateFormat1.format(
                currentDate1
            )
        ) {
            TaskTimeHolder.taskTime = Date()
            val editor: SharedPreferences.Editor =
                MainActivity.prefs(this).edit()
            // Stored as epoch milliseconds under "TaskTime".
            editor.putLong("TaskTime", TaskTimeHolder.taskTime?.time ?: -1)
            editor.apply()
        }
    }

    /**
     * 任务成功标识
     */
    private fun taskSuccessAccessWeb() {
        // Guard for callers that reach this with an empty queue; taskSuccessHandler always calls
        // it before the head is dropped.
        if (listmap2.isEmpty()) return
        val newUrl = if (isWeb == 1) {
            listmap2[0].taskcounturl
        } else {
            listmap2[0].taskcounturl2
        }
        // The layout is never added to the screen, so this second AgentWeb loads the counting URL
        // out of sight and nothing shows it to the user.
        val webViewLayout = LinearLayout(this)
        val webView = AgentWeb.with(this)
            .setAgentWebParent(
                webViewLayout,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
            .useDefaultIndicator()
            .createAgentWeb()
            .go(newUrl)
            .webCreator
            .webView
        // Sets this hidden view's user agent to the system default.
        webView.settings.userAgentString = WebSettings.getDefaultUserAgent(this)
    }

    /**
     * 完成全部任务显示对话框
     */
    private fun allTaskSuccess() {
        // When CommonUtils.isTask reports false, the activity closes without any completion
        // message.
        if (!CommonUtils.isTask(this)) {
            finish()
            return
        }
        Toast.makeText(this, "恭喜您任务已经全部完成!", Toast.LENGTH_SHORT).show()
        val dialogWarning = MainActivity.appInfoData.taskSuccess
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(dialogWarning.title)
        builder.setMessage(dialogWarning.content)
        builder.setCancelable(false)
        // Code 4 routes to onTaskClick, which opens the configured target and closes the activity.
        builder.setPositiveButton("确定", DialogClickDispatcher(4, dialogWarning, this))
        val dialog = builder.create()
        // Grows the dialog from half size and fully transparent to full size over 250 ms once it
        // appears.
        dialog.setOnShowListener { dialogInterface ->
            val window = (dialogInterface as AlertDialog).window
            window?.decorView?.let { view ->
                view.scaleX = 0.5f
                view.scaleY = 0.5f
                view.alpha = 0f
                view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(250)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
            }
        }
        // show is parsed with String.toBoolean, so only "true" in any letter case shows the
        // dialog; any other value closes the activity.
        if (dialogWarning.show.toBoolean()) dialog.show() else finish()
    }

    /**
     * 任务错误提示框
     */
    private fun andAnswerDialog() {
        // The configuration can switch the wrong-answer dialog off; in that case a wrong answer
        // gives no feedback here.
        if (!MainActivity.appInfoData.taskError.show) {
            return
        }
        // 使用视图绑定inflate布局
        val dialogBinding = DialogTaskErrorBinding.inflate(layoutInflater)
        // 使用MaterialAlertDialogBuilder创建对话框，设置视图为自定义视图
        val dialog = MaterialAlertDialogBuilder(this)
            .setView(dialogBinding.root)
            .create()

        // 设置对话框内容
        dialogBinding.title.text = MainActivity.appInfoData.taskError.title
        dialogBinding.content.text = MainActivity.appInfoData.taskError.content
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one without a leading '#' that is not a known colour name.
        dialogBinding.content.setTextColor(Color.parseColor(MainActivity.appInfoData.taskError.color))

        dialogBinding.chip.text = MainActivity.appInfoData.taskError.content
        dialogBinding.chip.setTextColor(Color.parseColor(MainActivity.appInfoData.taskError.color))
        dialogBinding.button.text = MainActivity.appInfoData.taskError.buttonTitle

        // 设置按钮点击事件
        dialogBinding.button.setOnClickListener(DialogClickListener(dialog, 0))

        // 设置对话框显示时的动画
        dialog.setOnShowListener { dialogInterface ->
            val window = (dialogInterface as AlertDialog).window
            window?.decorView?.let { view ->
                view.scaleX = 0.5f
                view.scaleY = 0.5f
                view.alpha = 0f
                view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(300)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
            }
        }
        // 设置对话框背景
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)
        val layoutParams = dialog.window!!.attributes
        // Integer math gives about 80% of the screen width. For example, 1079 px becomes 1079 / 10
        // = 107, and 107 * 8 = 856.
        layoutParams.width = resources.displayMetrics.widthPixels / 10 * 8
        dialog.window!!.attributes = layoutParams

        dialog.show()
    }

    /**
     * 添加会员时长
     */
    private fun addVipTime() {
        // AddVipTimeTask is built inside the activity's lifecycle scope, so the coroutine is
        // cancelled when the activity is destroyed.
        lifecycleScope.launch {
            AddVipTimeTask(this@TaskActivity)
        }
    }

    /**
     * 返回上一页或关闭页面
     */
    private fun navClick() {
        // agentWeb exists only when initWebView ran, so without it there is no web history and the
        // page just closes.
        if (::agentWeb.isInitialized) {
            if (webView.canGoBack() && !MainActivity.prefs(this).getBoolean(
                    upUrl, false
                )
            ) {
                webView.goBack()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * 标记当前任务网址
     */
    private fun webViewReset(view: WebView) {
        // 获取栈顶网页
        upUrl = listmap2[0].taskhelp
        // Stores true under the help URL itself as the key. Back handling in onKeyDown and
        // navClick reads this key, and because it stays in preferences the flag survives
        // relaunches.
        MainActivity.prefs(this).edit().putBoolean(upUrl, true)
            .apply()
    }

    /**
     * Static entry points for the listener and dialog classes, which pass the activity and a code.
     * Being inside the class, they can reach its private members.
     */
    companion object {
        /** Toolbar navigation (TaskClickListener 0). */
        @JvmStatic
        fun onRun(activity: TaskActivity, view: View) {
            activity.navClick()
        }

        /** Download button (TaskClickListener 1). */
        @JvmStatic
        fun onStop(activity: TaskActivity, view: View) {
            // Reads the head task's appurl, the same one the download button was set up for in
            // initData.
            val appurl = activity.listmap2[0].appurl
            when {
                // With taskdownloadswitch on, the file is fetched in-app through DownloadHelper
                // with code 14; otherwise the URL goes to any external app that handles
                // ACTION_VIEW.
                activity.listmap2.isNotEmpty() && activity.listmap2[0].taskdownloadswitch -> DownloadHelper.startDownload(activity, appurl, null, null, 14)
                else -> activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, appurl.toUri()
                    )
                )
            }
        }

        /** Submit button (TaskClickListener 2). */
        @JvmStatic
        fun onSkip(activity: TaskActivity, view: View) {
            // The submit button uses taskHandler, the variant without the extra toasts.
            activity.taskHandler()
        }

        /** Float icon (TaskClickListener 3). */
        @JvmStatic
        fun onRetry(activity: TaskActivity, view: View) {
            // Switch off: the URL goes through CommonUtils.showTaskIssueDialog. Switch on: it goes
            // to an external ACTION_VIEW handler. The text view repeats this.
            if (!MainActivity.appInfoData.floatDialogSwitch) {
                CommonUtils.showTaskIssueDialog(
                    activity,
                    MainActivity.appInfoData.floatUrl,
                    true
                )
            } else {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    MainActivity.appInfoData.floatUrl.toUri()
                )
                activity.startActivity(intent)
            }
        }

        /** Float text (TaskClickListener 4). */
        @JvmStatic
        fun onCancel(activity: TaskActivity, view: View) {
            // Same routing as onRetry, so the floating text and icon behave identically.
            if (!MainActivity.appInfoData.floatDialogSwitch) {
                CommonUtils.showTaskIssueDialog(
                    activity,
                    MainActivity.appInfoData.floatUrl,
                    true
                )
            } else {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    MainActivity.appInfoData.floatUrl.toUri()
                )
                activity.startActivity(intent)
            }
        }

        /** The bound-app hint's button (DialogActionRouter 3). */
        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        /** The wrong-answer dialog's button (DialogClickListener 0). */
        @JvmStatic
        fun onDialogClick0(dialog: AlertDialog, view: View) {
            dialog.dismiss()
        }

        /** The help page's download start (WebDownloadListener 1). */
        @JvmStatic
        fun downloadFile(activity: TaskActivity, url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
            // 处理下载
            var nameApk = activity.baseFileName(URLDecoder.decode(activity.extractFileName(contentDisposition), "UTF-8"))
            // With no usable name, an APK MIME type gets a generated name with ".apk", while any
            // other type hands the URL to an external viewer. If mimetype is null, the name stays
            // blank.
            if (nameApk.isBlank() && mimetype != null) {
                when (mimetype) {
                    "application/vnd.android.package-archive" -> {
                        nameApk = FileNameGenerator(0).nextName() + ".apk"
                    }

                    else -> {
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            url.toUri()
                        )
                        activity.startActivity(intent)
                    }
                }
            }
            MaterialAlertDialogBuilder(activity)
                .setTitle("下载")
                .setMessage(url)
                .setPositiveButton("下载文件") { _, _ ->
                    val fileName = nameApk
                    val source = { }
                    // Without all-files storage access, the permission dialog is shown and nothing
                    // is saved; the user has to tap the download button again after granting it.
                    if (!PermissionUtil.hasPermission(
                            activity,
                            "android.permission.MANAGE_EXTERNAL_STORAGE"
                        )
                    ) {
                        CommonUtils.showPermissionDialog(activity)
                    } else {
                        CommonUtils.ensureDownloadDir(activity)
                        // The download directory is created first, then SaveFileTask is built in
                        // the activity's lifecycle scope with the chosen name.
                        activity.lifecycleScope.launch { SaveFileTask(activity, url, fileName, source) }
                    }
                }
                .show()
        }

        /** The all-tasks-done dialog's button (DialogClickDispatcher 4). */
        @JvmStatic
        fun onTaskClick(dialogWarning: TaskSuccess, activity: TaskActivity, dialog: DialogInterface, which: Int) {
            val intent: Intent
            when {
                // event is matched case-sensitively: "group" and "qq" fill eventContent into the
                // qqapi_qun and qqapi_qq string templates, and anything else treats eventContent
                // as the URL itself.
                dialogWarning.event.equals("group", ignoreCase = false) -> {
                    val testGroup = String.format(
                        activity.getString(R.string.qqapi_qun),
                        dialogWarning.eventContent
                    )
                    intent = Intent(
                        Intent.ACTION_VIEW,
                        testGroup.toUri()
                    )
                }

                dialogWarning.event.equals("qq", ignoreCase = false) -> {
                    val testQQ = String.format(
                        activity.getString(R.string.qqapi_qq),
                        dialogWarning.eventContent
                    )
                    intent = Intent(
                        Intent.ACTION_VIEW,
                        testQQ.toUri()
                    )
                }

                else -> {
                    val customUrl = dialogWarning.eventContent
                    intent = Intent(
                        Intent.ACTION_VIEW, customUrl.toUri()
                    )
                }
            }
            // After the external app is started, the dialog is dismissed and the task activity
            // finishes, so returning leads back to whatever screen opened it.
            activity.startActivity(intent)
            dialog.dismiss()
            activity.finish()
        }
    }
}

package app.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.utils.Helpers
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebViewClient
import com.tencent.mm.opensdk.openapi.IWXAPI
import analytics.EventTracker
import app.download.CommonUtils
import events.AnalyticsEvent
import app.http.HttpRequest
import permissions.PermissionUtil
import filename.FileNameGenerator
import app.main.Config
import app.main.DialogClickDispatcher
import app.main.MainActivity
import app.main.R
import ztku.cc.data.TaskSuccess
import ztku.cc.data.UserInfo
import ztku.cc.databinding.ActivityBrowserBinding
import ztku.cc.wxapi.WXPayEntryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.io.File
import java.net.URLDecoder
import java.util.UUID

class BrowserActivity : AppCompatActivity() {

/**
 * Time of the last click accepted by isNotFastClick, taken from SystemClock.elapsedRealtime; a
 * rejected click leaves it unchanged, so rejections never extend the window.
 */
private var lastClickTime: Long = 0
    /**
     * Minimum gap in milliseconds between two accepted clicks.
     */
    private val debounceInterval: Long = 1000
    lateinit var binding: ActivityBrowserBinding
    private var url: String? = null
    @JvmField
    var paymoney = "0"

    private lateinit var agentWeb: AgentWeb
    private lateinit var webView: WebView
    /**
     * Last non-empty URL reported by onPageFinished; it is rewritten only when a different URL
     * finishes loading.
     */
    var pageFinishedUrl = ""

    /**
     * Takes the text after "filename=" up to the next ';' or the end and strips one pair of
     * surrounding quotes. For example, attachment; filename="a b.apk"; x=1 gives a b.apk. A null
     * header or one without "filename=" gives "".
     */
    private fun extractFileName(contentDisposition: String?): String {
        return contentDisposition?.let {
            val startIndex = it.indexOf("filename=")
            if (startIndex != -1) {
                var endIndex = it.indexOf(";", startIndex)
                if (endIndex == -1) endIndex = it.length
                var fileName = it.substring(startIndex + 9, endIndex)
                if (fileName.startsWith("\"") && fileName.endsWith("\"")) {
                    fileName = fileName.substring(1, fileName.length - 1)
                }
                fileName
            } else ""
        } ?: ""
    }

    /**
     * Keeps only the part after the last '/' or '\', so ../dir/a.apk becomes a.apk. A bare "." or
     * ".." becomes "" so the result can never name a directory.
     */
    private fun baseFileName(name: String): String {
        val base = name.substringAfterLast('/').substringAfterLast('\\')
        return if (base == "." || base == "..") "" else base
    }

    /**
     * Returns true and records the time only when more than debounceInterval ms have passed. With
     * lastClickTime 5000, a call at 5800 returns false, and a call at 6001 returns true and stores
     * 6001.
     */
    fun isNotFastClick(): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        return (currentTime - lastClickTime > debounceInterval).also {
            if (it) {
                lastClickTime = currentTime
            }
        }
    }

    //获取支付价格
    fun getMoney(url: String): String {
        // The whole URL is decoded first, so an encoded money%3D9.90 is matched too; URLDecoder
        // throws IllegalArgumentException on a malformed % escape. For ...?a=1&money=9.90&b=2 the
        // result is "9.90", and with no match it is "0".
        val decodedUrl = java.net.URLDecoder.decode(url, "UTF-8")
        val regex = Regex("money=([^&]+)")
        val matchResult = regex.find(decodedUrl)
        return if (matchResult != null) {
            val moneyValue = matchResult.groupValues[1]
            println("Money参数的值是：$moneyValue")
            moneyValue
        } else {
            println("URL中未找到Money参数")
            "0"
        }
    }
    companion object {
        @JvmField
        var isPayVipType = 0

        /** The success dialog's button (DialogClickDispatcher 2; PayActivity's too). */
        @JvmStatic
        fun onTaskClick(taskSuccess: TaskSuccess, activity: Activity, dialog: DialogInterface, which: Int) {
            // "group" is tested before "qq", so an event containing both, such as "qqgroup", takes
            // the first branch. In the first two branches eventContent is substituted into a
            // format string resource; otherwise eventContent itself is opened as a URI.
            when {
                taskSuccess.event.contains("group") -> {
                    val url = activity.getString(R.string.qqapi_qun)
                    val finalUrl = String.format(url, taskSuccess.eventContent)
                    activity.startActivity(Intent(Intent.ACTION_VIEW, finalUrl.toUri()))
                }

                taskSuccess.event.contains("qq") -> {
                    val url = activity.getString(R.string.qqapi_qq)
                    val finalUrl = String.format(url, taskSuccess.eventContent)
                    activity.startActivity(Intent(Intent.ACTION_VIEW, finalUrl.toUri()))
                }

                else -> {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, taskSuccess.eventContent.toUri()))
                }
            }
            // The dialog is dismissed and the activity closed only after the intent is started; if
            // no app handles it, startActivity throws ActivityNotFoundException and neither step
            // runs.
            dialog.dismiss()
            activity.finish()
        }

        /** The web view's download start (WebDownloadListener 0). */
        @JvmStatic
        fun downloadFile(activity: BrowserActivity, downloadUrl: String, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
            // The header filename is URL-decoded and then cut to its last path segment, so an
            // encoded path such as ..%2Fx.apk is saved as x.apk.
            var fileName = activity.baseFileName(URLDecoder.decode(activity.extractFileName(contentDisposition), "UTF-8"))
            // A blank name gets a generated .apk name for APK downloads. Any other MIME type hands
            // the URL to an external viewer, and the dialog below still appears with the blank
            // name. A null mimeType skips both.
            if (fileName.isBlank() && mimeType != null) {
                if (mimeType == "application/vnd.android.package-archive") {
                    fileName = FileNameGenerator(0).nextName() + ".apk"
                } else activity.startActivity(Intent(Intent.ACTION_VIEW, downloadUrl.toUri()))
            }

            // The download runs only after the user confirms; the dialog message shows the raw
            // download URL.
            val dialog = MaterialAlertDialogBuilder(activity)
            dialog.setTitle("下载").setMessage(downloadUrl).setPositiveButton("下载文件") { _, _ ->
                val name = fileName
                // Opens the saved file once CommonUtils finishes the download.
                val onDownloaded: (File) -> Unit = { file -> CommonUtils.openFile(activity, file.absolutePath) }
                // 需要所有文件访问权限才能保存下载的文件
                if (!PermissionUtil.hasPermission(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    // Without all-files access nothing is downloaded; the user is sent to the
                    // permission dialog instead.
                    CommonUtils.showPermissionDialog(activity)
                } else {
                    CommonUtils.showDownloadProgress(activity)
                    // lifecycleScope cancels the download coroutine if the activity is destroyed.
                    activity.lifecycleScope.launch {
                        CommonUtils.downloadFile(activity, downloadUrl, name, onDownloaded)
                    }
                }
            }.show()
        }
    }

    /**
     * 登录并获取用户信息，首次使用时生成设备 UUID
     */
    suspend fun initUserInfo() {
        // Falls back to a fixed host when Config.API is empty.
        val baseUrl = Config.API.ifEmpty { "http://api-host.example" }
        var deviceUuid = MainActivity.prefs(this).getString("Device_UUID", "").toString()
        // The UUID is generated once and stored with apply, so later calls, including after
        // restarts, log in with the same uid.
        if (deviceUuid.isBlank()) {
            deviceUuid = UUID.randomUUID().toString()
            MainActivity.prefs(this).edit().putString("Device_UUID", deviceUuid).apply()
        }
        // Request errors are printed and swallowed, so on failure MainActivity.userInfo keeps its
        // previous value; the network work runs on Dispatchers.IO and the collect block runs in
        // the caller's context.
        Helpers.requestFlow(
            UserInfo::class.java,
            false,
            HttpRequest.from("$baseUrl/api.php?do=login&uid=$deviceUuid")
        ).flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .collect { MainActivity.userInfo = it }
    }

    /**
     * 支付成功
     */
    @SuppressLint("WrongConstant")
    fun paySuccess() {
        // Records the payment amount in an analytics event before any UI.
        val money = paymoney.toDouble()
        val event = AnalyticsEvent("EVENT_PAY")
        event.amount = money
        EventTracker.tracker.log(event)
        Toast.makeText(this, "恭喜你解锁成功!", Toast.LENGTH_SHORT).show()
        // The task dialog appears only when MainActivity reports task data. It cannot be
        // cancelled, so the positive button, routed through DialogClickDispatcher, is the only way
        // out.
        if (MainActivity.hasTaskSuccess()) {
            val taskSuccess: TaskSuccess = MainActivity.appInfoData.taskSuccess

            MaterialAlertDialogBuilder(this).apply {
                setTitle(taskSuccess.title)
                setMessage(taskSuccess.content)
                setCancelable(false)
                setPositiveButton("确定", DialogClickDispatcher(2, taskSuccess, this@BrowserActivity))
            }.create().apply {
                // Grows the dialog from half size and full transparency to its normal look over
                // 250 ms.
                setOnShowListener { dialog ->
                    (dialog as AlertDialog).window?.decorView?.apply {
                        scaleX = 0.5f
                        scaleY = 0.5f
                        alpha = 0.0f
                        animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .alpha(1f)
                            .setDuration(250)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .start()
                    }
                }
                // String.toBoolean is true only for "true", ignoring case, so any other value
                // creates the dialog without showing it.
                if (taskSuccess.show.toBoolean()) show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is inflated only when the page URL contains neither "uid=" nor "ztkxy";
        // otherwise the toolbar has no actions.
        url?.let {
            if (!it.contains("uid=") && !it.contains("ztkxy")) {
                menuInflater.inflate(R.menu.menu_browser_activity, menu)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The two external options both use webView.url, which is converted with toString, so a
        // null URL becomes the text "null".
        when (item.itemId) {
            R.id.menu_a -> webView.reload()
            R.id.menu_b -> CommonUtils.openExternal(this, webView.url.toString())
            R.id.menu_c -> startActivity(
                Intent(
                    Intent.ACTION_VIEW, webView.url.toString().toUri()
                )
            )
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The onResume payment checks run only while this is non-null.
     */
    var wxApi: IWXAPI? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView and before the toolbar and AgentWeb
        // parent are taken from it.
        binding = ActivityBrowserBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        title = intent.getStringExtra("title") ?: ""
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        url = intent.getStringExtra("url") ?: ""

        // The WebView is placed in binding.linear with MATCH_PARENT (-1) in both directions, and
        // its progress indicator uses colorPrimary; go(url) starts loading as soon as it is built.
        agentWeb =
            AgentWeb.with(this).setAgentWebParent(binding.linear, LinearLayout.LayoutParams(-1, -1)).useDefaultIndicator(
                ContextCompat.getColor(
                    this, R.color.colorPrimary
                )
            ).setWebChromeClient(PayCollectLambda(this)).setWebViewClient(object : WebViewClient() {

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val url = request.url.toString()
                    // 阻止打开微信客户端
                    if (url.startsWith("weixin://") || url.startsWith("wechat://")) {
                        return true
                    }
                    return false
                }

                override fun onPageFinished(webView: WebView, s: String) {
                    // Ignores empty URLs and repeats of the current one.
                    if (s.isNotEmpty() && pageFinishedUrl != s) {
                        pageFinishedUrl = s
                    }
                }

            }).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT).createAgentWeb()
                .go(url)
        // Only available after createAgentWeb, so all the WebView settings below must follow the
        // builder chain.
        webView = agentWeb.webCreator.webView
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        // Replaces any user agent set earlier with the platform default.
        webView.settings.userAgentString = WebSettings.getDefaultUserAgent(this)
        webView.setDownloadListener(WebDownloadListener(this, 0))
        // Exposes PayJsBridge to page scripts as window.android.
        agentWeb.jsInterfaceHolder.addJavaObject("android", PayJsBridge(this, this))
    }

    //发起微信支付
    fun openWxPay(url: String) {
        // Payment links are not loaded in the WebView but handed to whichever external app handles
        // the URL.
        lifecycleScope.launch {
            // 交给外部应用处理支付链接
            startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
        }
    }

    /**
     * Rounds to the nearest fen to absorb floating-point error: "9.99" gives 998.9999999999999,
     * which rounds to 999. Non-numeric input throws NumberFormatException.
     */
    fun yuanToFen(amountStr: String): Int {
        val yuanDouble = amountStr.toDouble() // 转换为 Double
        // 乘以100后四舍五入为分，避免浮点误差少算一分
        val fen = Math.round(yuanDouble * 100).toInt()
        return fen
    }

    /**
     * 支付状态
     */
    fun payState(str: String?) {
        // Only strings containing return_url.php are acted on; null becomes "" and is ignored.
        val s = str.orEmpty()
        if (s.contains("return_url.php")) {
            lifecycleScope.launch {
                var openWx = false
                // Word boundaries require exactly true or false after openWx=. A missing parameter
                // leaves openWx false, so that case goes to paySuccess.
                val regex = Regex("""\bopenWx=(true|false)\b""")
                val matchResult = regex.find(s)
                if (matchResult != null) {
                    val openWxValue = matchResult.groupValues[1]
                    openWx = openWxValue == "true"
                } else {
                    println("未找到 openWx 参数")
                }

                // 根据已保存的支付结果显示相应提示
                val showSuccessToast = MainActivity.prefs(this@BrowserActivity).getBoolean("vipPay", false)
                // When the saved "vipPay" flag is false, the not-paid dialog is shown and no
                // success path runs.
                if (!showSuccessToast) {
                    MaterialAlertDialogBuilder(this@BrowserActivity).apply {
                        setMessage("您尚未支付，请支付后再验证!")
                        setNegativeButton("取消") { dialog, _ ->
                            dialog.dismiss()
                        }
                        setPositiveButton("验证") { _, _ ->
                        }
                    }.create().apply {
                        setOnShowListener { dialog ->
                            (dialog as AlertDialog).window?.decorView?.apply {
                                scaleX = 0.5f
                                scaleY = 0.5f
                                alpha = 0.0f
                                animate().scaleX(1f).scaleY(1f).alpha(1f)
                                    .setDuration(250)
                                    .setInterpolator(AccelerateDecelerateInterpolator()).start()
                            }
                        }
                        show()
                    }
                }

                // 处理成功后的逻辑
                if (showSuccessToast) {
                    // With openWx=true the same return URL is handed to an external app instead of
                    // reporting success here.
                    if (!openWx){
                        paySuccess()
                    } else{
                        // A child of the outer coroutine, so it is cancelled together with the
                        // activity's lifecycleScope.
                        launch {
                            openWxPay(s)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // run is inline, so the return here exits onResume; that stops the "vipPayWallpaper" check
        // below from calling paySuccess a second time.
        wxApi?.run {
            if (WXPayEntryActivity.paySuccess && MainActivity.prefs(this@BrowserActivity).getBoolean("vipPay", false)) {
                paySuccess()
                return
            }
        }
        // Reached only when the "vipPay" check above did not fire.
        wxApi?.run {
            if (WXPayEntryActivity.paySuccess && MainActivity.prefs(this@BrowserActivity).getBoolean("vipPayWallpaper", false)) paySuccess()
        }
    }

}

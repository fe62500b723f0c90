package app.main

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.download.CommonUtils
import app.http.HttpRequest
import app.ui.fragment.main.TabsFragmentWallpaper
import app.ui.fragment.tools.ToolsFragment
import com.bumptech.glide.Glide
import app.utils.Helpers
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import app.flow.CatchingFlow
import kotlinx.coroutines.launch
import ui.app.fragment.Home1Fragment
import ui.app.fragment.Home2Fragment
import ui.app.fragment.Home3Fragment
import ztku.cc.data.AppInfoData
import ztku.cc.data.Notice
import ztku.cc.data.TaskInfoData
import ztku.cc.data.Update
import ztku.cc.data.UserInfo
import ztku.cc.databinding.ActivityMainBinding
import ztku.cc.databinding.FloatCustomerServiceBinding
import ztku.cc.ui.fragment.ios.IosFragment
import ztku.cc.ui.fragment.theme.ThemeFragment

/**
 * The main screen: the tab pages, the app back end's loads (config, notice, task list, user),
 * the update offer, the notice dialog and the customer-service badge.
 */
class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding

    // the update dialog and its progress bar, kept for the two update buttons
    private var updateDialog: AlertDialog? = null
    private var updateIndicator: LinearProgressIndicator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = TAB_TITLES.size

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> ToolsFragment.newInstance("", "")
                1 -> TabsFragmentWallpaper.newInstance("", "")
                2 -> ThemeFragment.newInstance("", "")
                3 -> IosFragment.newInstance("", "")
                4 -> Home1Fragment.newInstance("", "")
                5 -> Home2Fragment.newInstance("", "")
                else -> Home3Fragment.newInstance("", "")
            }
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager, MainTabConfigurer(this)).attach()

        var deviceUuid = prefs(this).getString("Device_UUID", "").toString()
        if (deviceUuid.isBlank()) {
            deviceUuid = UUID.randomUUID().toString()
            prefs(this).edit().putString("Device_UUID", deviceUuid).apply()
        }

        // one after the other: each collect ends before the next request starts
        lifecycleScope.launch {
            load(Config.CONFIG_URL, 2)
            load("${Config.API}/api.php?do=notice", 1)
            load("${Config.API}/api.php?do=task", 3)
            UserInfoCollector("${Config.API}/api.php?do=login&uid=$deviceUuid", this@MainActivity).collect()
        }
    }

    // GET url as text; MainResultCollector's case `index` handles it, ErrorLogSuspendLambda logs a failure
    private suspend fun load(url: String, index: Int) {
        val flow = Helpers.requestFlow(String::class.java, false, HttpRequest.from(url))
            .flowOn(Dispatchers.IO)
        CatchingFlow(flow, ErrorLogSuspendLambda(index, null))
            .collect(MainResultCollector(this, index))
    }

    /**
     * Offers the update when the server's version differs from the installed one. The buttons get
     * their listeners after show(), so the dialog stays open while the download runs.
     */
    fun offerUpdate(update: Update) {
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        if (update.appver == versionName) return
        val indicator = LinearProgressIndicator(this)
        indicator.max = 100
        indicator.visibility = View.GONE
        updateIndicator = indicator
        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle(update.appver)
            .setMessage(update.content)
            .setView(indicator)
            .setCancelable(false)
            .setPositiveButton(R.string.update, null)
            .setNegativeButton(R.string.later, null)
            .show()
        updateDialog = dialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(MainUpdateClickListener(this, update, 0))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(MainUpdateClickListener(this, update, 1))
    }

    fun showNotice(notice: Notice) {
        if (!notice.show.toBoolean()) return
        MaterialAlertDialogBuilder(this)
            .setMessage(notice.content)
            .setPositiveButton(R.string.ok, DialogClickDispatcher(1, notice, this))
            .setNegativeButton(R.string.ensure, DialogActionRouter(0))
            .show()
    }

    /**
     * The customer-service badge over the screen, once the config is loaded and names one.
     */
    fun showCustomerService() {
        if (!hasTaskSuccess()) return
        val config = appInfoData
        if (config.floatText.isEmpty()) return
        val badge = FloatCustomerServiceBinding.inflate(layoutInflater)
        Glide.with(this).load(config.floatIcon).into(badge.imageView)
        badge.textView.text = config.floatText
        addContentView(
            badge.root,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.END
            )
        )
        badge.root.setOnClickListener {
            if (!config.floatDialogSwitch) {
                CommonUtils.showTaskIssueDialog(this, config.floatUrl, true)
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, config.floatUrl.toUri()))
            }
        }
    }

    companion object {
        // decrypted app config (MainResultCollector case 2)
        lateinit var appInfoData: AppInfoData

        // decrypted task list (case 3); empty until it is loaded
        @JvmField
        var taskInfoData = TaskInfoData()

        // the login answer (case 4)
        lateinit var userInfo: UserInfo

        private val TAB_TITLES = intArrayOf(
            R.string.tab_tools, R.string.tab_wallpaper, R.string.tab_theme, R.string.tab_ios,
            R.string.tab_home1, R.string.tab_home2, R.string.tab_home3
        )

        // the app's one preferences file
        fun prefs(context: Context): SharedPreferences =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

        // true once the app config has been loaded
        fun hasTaskSuccess(): Boolean = ::appInfoData.isInitialized

        @JvmStatic
        fun setupTab(activity: MainActivity, tab: TabLayout.Tab, position: Int) {
            tab.text = activity.getString(TAB_TITLES[position])
        }

        @JvmStatic
        fun onUpdateConfirm(activity: MainActivity, update: Update, view: View) {
            val indicator = activity.updateIndicator ?: return
            view.isEnabled = false
            indicator.visibility = View.VISIBLE
            activity.lifecycleScope.launch {
                ApkDownloader(activity, update.url, indicator).download()
            }
        }

        @JvmStatic
        fun onUpdateLater(activity: MainActivity, update: Update, view: View) {
            activity.updateDialog?.dismiss()
        }

        @JvmStatic
        fun onNoticeClick(notice: Notice, activity: MainActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            val url = when (notice.event) {
                "group" -> String.format(activity.getString(R.string.qqapi_qun), notice.eventContent)
                "qq" -> String.format(activity.getString(R.string.qqapi_qq), notice.eventContent)
                else -> notice.eventContent
            }
            activity.startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
        }

        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}

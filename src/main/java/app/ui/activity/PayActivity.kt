package app.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import app.main.Config
import app.main.DialogClickDispatcher
import app.main.MainActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.UUID
import ztku.cc.data.TaskSuccess
import ztku.cc.databinding.ActivityPayBinding

/**
 * The VIP pay screen: the service titles and price from the app settings, WeChat pay (the pay
 * link), the web pay page and close. Back from either, the stored purchase state is checked; this
 * screen never writes it.
 */
class PayActivity : AppCompatActivity() {

    lateinit var binding: ActivityPayBinding
    private lateinit var launcher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPayResult(this, it) }
        if (MainActivity.hasTaskSuccess()) {
            val settings = MainActivity.appInfoData
            binding.textView.text = settings.vipServiceInfo.vipServiceTitle
            binding.textView2.text = settings.vipServiceInfo.vipServiceTitle2
            binding.textView3.text = "¥" + settings.tasksVipPrice
        }
        binding.toolbar.setNavigationOnClickListener(PayClickListener(this, 3))
        binding.button4.setOnClickListener(PayClickListener(this, 0))
        binding.button5.setOnClickListener(PayClickListener(this, 1))
        binding.button6.setOnClickListener(PayClickListener(this, 2))
    }

    companion object {

        /** 微信支付: the same pay link as the web page's android.wechatPay. */
        @JvmStatic
        fun onWechatPay(activity: PayActivity, view: View) {
            if (!MainActivity.hasTaskSuccess()) return
            BrowserActivity.isPayVipType = 0
            val fen = Math.round(MainActivity.appInfoData.tasksVipPrice * 100.0)
            var uid = MainActivity.prefs(activity).getString("Device_UUID", "").toString()
            if (uid.isBlank()) {
                uid = UUID.randomUUID().toString()
                MainActivity.prefs(activity).edit().putString("Device_UUID", uid).apply()
            }
            activity.launcher.launch(
                Intent(Intent.ACTION_VIEW, "http://pay.example:9090/wechatPay/wxAppPay?total=$fen&uid=$uid".toUri())
            )
        }

        /** 支付宝: the app's web pay page. */
        @JvmStatic
        fun onAlipayPay(activity: PayActivity, view: View) {
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra("url", Config.browserUrl)
            activity.launcher.launch(intent)
        }

        @JvmStatic
        fun onClose(activity: PayActivity, view: View) {
            activity.finish()
        }

        @JvmStatic
        fun onBack(activity: PayActivity, view: View) {
            activity.finish()
        }

        @JvmStatic
        fun onPayClick(activity: PayActivity, binding: ActivityPayBinding, view: View) {
            onWechatPay(activity, view)
        }

        @JvmStatic
        fun onPayCancel(activity: PayActivity, binding: ActivityPayBinding, view: View) {
            onClose(activity, view)
        }

        @JvmStatic
        fun onPayOther(activity: PayActivity, binding: ActivityPayBinding, view: View) {
            onAlipayPay(activity, view)
        }

        /** Back from the pay link or page: the purchase check (reads vipPay). */
        @JvmStatic
        fun onPayResult(activity: PayActivity, result: ActivityResult) {
            if (MainActivity.prefs(activity).getBoolean("vipPay", false)) {
                Toast.makeText(activity, "恭喜你解锁成功!", Toast.LENGTH_SHORT).show()
                if (MainActivity.hasTaskSuccess()) {
                    val taskSuccess = MainActivity.appInfoData.taskSuccess
                    if (taskSuccess.show.toBoolean()) {
                        MaterialAlertDialogBuilder(activity)
                            .setTitle(taskSuccess.title)
                            .setMessage(taskSuccess.content)
                            .setCancelable(false)
                            .setPositiveButton("确定", DialogClickDispatcher(3, taskSuccess, activity))
                            .show()
                    }
                }
            } else {
                MaterialAlertDialogBuilder(activity)
                    .setMessage("您尚未支付，请支付后再验证!")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("验证", null)
                    .show()
            }
        }

        /** The success dialog's button (DialogClickDispatcher 3): as the browser's. */
        @JvmStatic
        fun onTaskClick(taskSuccess: TaskSuccess, activity: PayActivity, dialog: DialogInterface, which: Int) {
            BrowserActivity.onTaskClick(taskSuccess, activity, dialog, which)
        }
    }
}

/*
 * Handles each emitted value in a way chosen by the fixed type code, casting both the value and
 * the held object to what that branch expects. Type 0 forwards a non-null PayResponse value to
 * another collector. Type 2 launches a WeChat payment, type 3 records a paid order, and every
 * other code reads the value as a status string.
 */
package app.pay

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.flow.FlowCollector
import media.decode.PayResponse
import app.main.Config
import app.main.MainActivity
import ztku.cc.data.PayOrderInfo
import ztku.cc.data.WxPayData
import app.ui.activity.BrowserActivity
import app.ui.activity.PayActivity
import app.ui.activity.TaskActivity

// 根据 type 决定如何处理收到的值
class SparseTimeline(
    private val type: Int,
    private val browserActivity: Any
) : FlowCollector<Any> {
    override suspend fun emit(payment: Any) {
        when (type) {
            0 -> {
                val sink = browserActivity as FlowCollector<Any>
                val cycleResult = (payment as PayResponse).value
                if (cycleResult != null) {
                    sink.emit(cycleResult)
                }
            }
            2 -> {
                val it = payment as WxPayData
                val wxApi = browserActivity as BrowserActivity

                Config.wxAppid = it.appId
                // The WeChat API is created and registered with the order's app id before sending,
                // and is stored on the activity so it outlives this call.
                wxApi.wxApi = WXAPIFactory.createWXAPI(wxApi, it.appId)
                wxApi.wxApi?.registerApp(it.appId)

                val req = PayReq()
                req.appId = it.appId
                req.partnerId = it.partnerId
                req.prepayId = it.prepayId
                req.packageValue = it.`package`
                req.nonceStr = it.nonceStr
                req.timeStamp = it.timeStamp.toString()
                req.sign = it.sign

                wxApi.wxApi?.sendReq(req)
            }
            3 -> {
                val it = payment as PayOrderInfo
                if (it.status == "1") {
                    val sp = MainActivity.prefs(browserActivity as PayActivity)
                    sp.edit().putBoolean("vipPay", true).apply()
                    sp.edit().putString("tradeNo", "").apply()
                }
            }
            else -> {
                // Any code other than 0, 2 or 3, including 1, lands here, and a value that is not
                // a String makes the cast fail; the match is case-sensitive.
                if ((payment as String).equals("success", false)) {
                    MainActivity.prefs(browserActivity as TaskActivity).edit().putBoolean("vipPay", true).apply()
                }
            }
        }
    }
}

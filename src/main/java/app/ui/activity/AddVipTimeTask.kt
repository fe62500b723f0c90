package app.ui.activity

import app.http.HttpRequest
import app.main.Config
import app.main.MainActivity
import app.pay.SparseTimeline
import app.utils.Helpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * Asks the user server to add VIP time for this device; the answer goes to SparseTimeline, which
 * sets vipPay only for "success".
 */
suspend fun AddVipTimeTask(activity: TaskActivity) {
    val uid = MainActivity.prefs(activity).getString("Device_UUID", "").toString()
    Helpers.requestFlow(String::class.java, false, HttpRequest.from("${Config.API}/api.php?do=addvip&uid=$uid"))
        .flowOn(Dispatchers.IO)
        .catch { it.printStackTrace() }
        .collect(SparseTimeline(1, activity))
}

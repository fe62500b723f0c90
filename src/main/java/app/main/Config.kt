/*
 * Keeps server endpoints and payment settings in one singleton; derived URLs are built from API,
 * and wxAppid stays mutable for Java callers.
 */
package app.main

object Config {
    val API = "http://api.example"             //主服务器
    val API_RESERVE = "" //备用服务器
    // app config (MainActivity's first load)
    val CONFIG_URL = "$API/api.php?do=config"
    // WeChat app id, set from the pay order the server sends
    @JvmField
    var wxAppid = ""
    // the web pay page opened in BrowserActivity
    @JvmField
    val browserUrl = "$API/pay.php"
}

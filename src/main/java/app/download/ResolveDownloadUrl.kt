/*
 * Turns a share link into a download link by fetching a "/tp/" page on the same host, scraping its
 * title and two script variables, and passing the joined link and title to
 * externalDirSetupWithFlag. Network work runs on the IO dispatcher, and a non-200 reply dismisses
 * the shared loading dialog and shows a toast on the main thread instead.
 */
package app.download

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/**
 * URL解析协程函数 - 处理URL解析、网络请求和下载启动
 */
internal suspend fun resolveDownloadUrl(
    activity: FragmentActivity,
    url: String,
    model: String,
    callback: (String) -> Unit,
    autoOpen: Boolean
) {
    // 提取主机名并构建目标页面URL
    val host = URL(url).host
    // Any URL starting with "https" keeps https, and every other scheme falls back to http.
    val scheme = if (url.startsWith("https")) "https://" else "http://"
    val path = urlPath(url)
    val tp = "$scheme$host/tp/$path"

    withContext(Dispatchers.IO) {
        // 建立HTTP连接
        val connection = URL(tp).openConnection() as HttpURLConnection
        connection.requestMethod = "GET"

        // 检查响应状态
        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
            val inputStream = connection.inputStream
            var urlName: String
            var urlId: String?
            var downUrl: String

            inputStream.bufferedReader().let { bufReader ->
                val pageSource = bufReader.readText()
                // Without DOTALL, the greedy group matches only within one line, so a missing or
                // multi-line title leaves the name empty.
                urlName = Regex("<title>(.*)</title").find(pageSource)?.groupValues?.get(1).orEmpty()
                urlName = urlName.replace(" - 蓝奏云", "")
                urlId = Regex("var vkjxld = '(.*)';").find(pageSource)?.groupValues?.get(1)
                val urlPass = Regex("var hyggid = '(.*)';").find(pageSource)?.groupValues?.get(1)
                downUrl = urlId + urlPass
            }

            // 启动下载
            activity.lifecycleScope.externalDirSetupWithFlag(activity, downUrl, urlName, model, autoOpen, callback)
        } else {
            println("HTTP error ${connection.responseCode}")
            // 隐藏加载弹窗
            withContext(Dispatchers.Main) {
                CommonUtils.loadDialog.dismiss()
                Toast.makeText(activity, "获取下载链接失败，请联系客服!", Toast.LENGTH_SHORT).show()
            }
        }
        // This runs after both branches, so the connection is released once the body or the error
        // has been handled.
        connection.disconnect()
    }
}

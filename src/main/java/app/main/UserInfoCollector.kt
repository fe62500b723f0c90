/*
 * Loads UserInfo from the URL as a flow on the IO dispatcher. Errors and results are handled as in
 * the APK download, but with 4 in place of 0.
 */
package app.main

import app.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import ztku.cc.data.UserInfo

class UserInfoCollector(
    private val url: String,
    private val activity: MainActivity
) {

    suspend fun collect() {
        val flow = app.utils.Helpers.requestFlow(
            UserInfo::class.java,
            false,
            HttpRequest.from(url)
        ).flowOn(Dispatchers.IO)
        app.flow.CatchingFlow(flow, ErrorLogSuspendLambda(4, null))
            .collect(MainResultCollector(activity, 4))
    }
}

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
        // flowOn(Dispatchers.IO) moves only the upstream fetch to IO. Collection below runs in the
        // caller's context.
        val flow = app.utils.Helpers.requestFlow(
            UserInfo::class.java,
            false,
            HttpRequest.from(url)
        ).flowOn(Dispatchers.IO)
        kotlinx.coroutines.flow.u6e6u6d6u6e7_2(flow, ErrorLogSuspendLambda(4, null))
            .`ۦۖۨ`(MainResultCollector(activity, 4))
    }
}

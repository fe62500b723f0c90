/*
 * Builds request parameters from the session, config and flag, and attaches a callback bound to
 * the sink. It then awaits the request and dispatches the wrapped response through the sink, cast
 * to EventRouter.
 */
package app.pay

import androidx.core.view.inputmethod.u6e6u6d6u6eb_2
import app.cache.CacheKey
import app.config4.LocalFile
import app.event.EventRouter
import app.event.PaySink
import app.session.PaySession
import app.wifi.WifiSupport
import media.decode.PayResponse

class PayCollectLambda(
    private val session: PaySession,
    private val config: LocalFile,
    private val enabled: Boolean,
) {
    suspend operator fun invoke(sink: PaySink) {
        val params = CacheKey.createHandler(session, config, enabled)
        // 回调结果转发到 sink
        params.callback = u6e6u6d6u6eb_2(13, sink)
        val response = WifiSupport.createMarker(session, params).await()
        (sink as EventRouter).dispatch(PayResponse(response))
    }
}

/*
 * Runs one HTTP call as a suspending function and converts its result with the response converter.
 * The request and client are built on the first fetch and stored on the factory, so later fetches
 * through the same factory reuse them. Cancelling the waiting coroutine cancels the call, and any
 * failure is rethrown.
 */
package app.coroutine

import app.config4.BaseTarget
import await.AwaitCallback
import await.UrlParser
import call.ActionClickListener
import call.PaySession
import connection.HttpCall
import http.ColorSwatchHelper
import http.PayFlowFactory
import http.RequestUrl
import kotlinx.coroutines.suspendCancellableCoroutine
import media.decode.FemaleFirstPageCallbackHolder
import app.video.parser.VideoUrlParser
import parse.ResponseConverter

class SparseTimeline(
    val callFactory: PaySession,
    val responseConverter: ResponseConverter
) :
    Marker2 {

    override suspend fun fetch(): Any? {
        // The session factory must really be an ActionClickListener, or this cast throws
        // ClassCastException before any request is made.
        val factory = callFactory as ActionClickListener
        val session = factory.session
        // Build the request once and keep it on the factory
        if (factory.callback == null) {
            session.target.register(BaseTarget::class.java, factory.responseConverter)
            val builder = session.target
            builder.url = UrlParser.parse(session.url)
            builder.method(VideoUrlParser.nameOf(session.method), null)
            factory.callback = builder.build()
        }
        val request = factory.callback!!
        var client = factory.client
        if (client == null) {
            client = factory.defaultClient
            var builder: ColorSwatchHelper? = null
            // Any cache mode other than 1 needs a client copy with a cache interceptor
            if (session.cacheStrategy.mode != 1) {
                builder = ColorSwatchHelper(client)
                val cacheStrategy = session.cacheStrategy
                // A missing cache key falls back to the parsed session URL text and is written
                // into the shared cache strategy, so later uses see the same key.
                if (cacheStrategy.cacheKey == null) {
                    cacheStrategy.cacheKey = UrlParser.parse(session.url).urlText
                }
                builder.interceptors.add(FemaleFirstPageCallbackHolder(cacheStrategy))
            }
            // The builder stays null when cache mode is 1, so that mode keeps the default client
            // as it is.
            if (builder != null) {
                client = PayFlowFactory(builder)
            }
            factory.client = client
        }
        val call = HttpCall(client!!, request, false)
        try {
            // Suspends until the enqueued call reports back.
            return suspendCancellableCoroutine { continuation ->
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(AwaitCallback(continuation, responseConverter))
            }
        } catch (e: Throwable) {
            (call.request.url as RequestUrl).urlText
            throw e
        }
    }
}

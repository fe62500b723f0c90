/*
 * Loads the given URL as a flow of strings, wraps it with LoadErrorHandler(3, null) in a
 * CatchingFlow, and collects the results into a MainResultCollector for the activity. It is
 * written as a suspend state machine: invoke builds a fresh instance through create and runs
 * invokeSuspend. State 0 starts the collection; if that suspends, the resume lands in state 1,
 * which ends the work.
 */
package app.main

import app.net.tls.u6e6u6d6u6e0_2
import u6e6u6e8u6da.u6e6u6d7u6dc_2

class WallpaperLoadCoroutine(val url: String, completion: u6e6u6e7u6d7.u6e5u6e1u6ecu6e4_2<*>?, val activity: MainActivity) :
    u6e6u6e7u6d6.u6e6u6d6u6e6_2(2, completion),
    u6e5u6e1u6dbu6e4.u6e6u6d6u6df_2 {
    var label = 0

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        return (create(scope as u6e6u6e8u6da.u6e6u6d7u6ec_2, continuation as u6e6u6e7u6d7.u6e5u6e1u6ecu6e4_2<*>) as WallpaperLoadCoroutine).invokeSuspend(u6e6u6e7u6da.u6e6u6d6u6e5_2.`ۦۖ۫`)
    }

    override fun invokeSuspend(result: Any): Any? {
        val suspended = u6e6u6e7u6d8.u6e6u6d6u6eb_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                u6e6u6e7u6e4.u6e6u6d6u6eb_2.`ۦۘۢ`(result)
                val stringData =
                    app.utils.Helpers.requestFlow(String::class.java, false, u6e6u6d6u6e0_2.`ۦۖۡ`(url))
                val flowResults =
                    u6e6u6e7u6e4.u6e6u6d6u6eb_2.`ۦۗۤ`(stringData, u6e6u6d7u6dc_2.`ۦۖۨ`)
                val caughtFlow =
                    app.flow.CatchingFlow(flowResults, LoadErrorHandler(3, null))
                val collector =
                    MainResultCollector(activity, 3)
                // label must become 1 before collect is called, so that a resume after suspension
                // takes the state-1 branch instead of sending the request again.
                label = 1
                // When collect returns the suspended marker, the coroutine must hand that marker
                // back unchanged so its caller also suspends.
                if (caughtFlow.collect(collector, this) == suspended) {
                    return suspended
                }
            }
            // State 1 passes the resumed result through the same call state 0 starts with, then
            // falls through to the completion value.
            1 -> u6e6u6e7u6e4.u6e6u6d6u6eb_2.`ۦۘۢ`(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return u6e6u6e7u6da.u6e6u6d6u6e5_2.`ۦۖ۫`
    }
    override fun create(obj: Any?, completion: u6e6u6e7u6d7.u6e5u6e1u6ecu6e4_2<*>?): u6e6u6e7u6d7.u6e5u6e1u6ecu6e4_2<*> {
        return WallpaperLoadCoroutine(url, completion, activity)
    }
}

/*
 * Fetches iOS config data over HTTP as a flow and feeds each result to a collector bound to the
 * given fragment.
 */
package app.ios

import app.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import app.main.ErrorLogSuspendLambda
import ztku.cc.data.IosData
import ztku.cc.ui.fragment.ios.IosFragment

class IosConfigFetcher(private val fragment: IosFragment) {

    // Loads the iOS config and passes it to the fragment.
    suspend fun fetch() {
        // flowOn moves only the upstream request onto Dispatchers.Default, while collection stays
        // in the caller's context; fetch suspends until the flow completes.
        app.flow.CatchingFlow(
            app.utils.Helpers.requestFlow(
                IosData::class.java,
                false,
                HttpRequest.from("http://app.example/config/ios.json")
            ).flowOn(Dispatchers.Default),
            ErrorLogSuspendLambda(11, null)
        ).collect(IosDataCollector(fragment))
    }
}

/*
 * Requests the tools configuration as ToolsData and hands each result to a ToolsDataCollector
 * bound to the given fragment; fetch must be called from a coroutine.
 */
package app.ui.fragment.tools

import app.utils.Helpers
import app.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import app.flow.CatchingFlow
import app.main.ErrorLogSuspendLambda
import ztku.cc.data.ToolsData

class ToolsConfigFetcher(private val fragment: ToolsFragment) {

    suspend fun fetch() {
        // Only the request runs on the IO dispatcher.
        CatchingFlow(
            Helpers
                .requestFlow(
                    ToolsData::class.java,
                    false,
                    HttpRequest.from("http://config.app.example/config/tools.json")
                )
                .flowOn(Dispatchers.IO),
            ErrorLogSuspendLambda(14, null)
        ).collect(ToolsDataCollector(fragment))
    }

}

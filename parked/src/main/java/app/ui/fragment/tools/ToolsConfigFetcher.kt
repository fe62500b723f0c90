package app.ui.fragment.tools

import com.bumptech.glide.manager.u6e5u6e1u6ecu6e4_2
import http.MeiTuLoaderSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import app.main.ErrorLogSuspendLambda
import ztku.cc.data.ToolsData

class ToolsConfigFetcher(private val fragment: ToolsFragment) {

    /**
     * flowOn moves only the loading upstream onto IO. catch handles only upstream failures, so an
     * exception thrown in the collector still propagates.
     */
    suspend fun fetch() {
        u6e5u6e1u6ecu6e4_2
            .`ۦۖۤ`(
                ToolsData::class.java,
                false,
                MeiTuLoaderSource.load("http://config.app.example/config/tools.json")
            )
            .flowOn(Dispatchers.IO)
            .catch(ErrorLogSuspendLambda(14, null))
            .collect(ToolsDataCollector(fragment))
    }

}

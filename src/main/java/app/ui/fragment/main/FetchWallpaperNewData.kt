package app.ui.fragment.main

import com.bumptech.glide.manager.u6e5u6e1u6ecu6e4_2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import app.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import ztku.cc.data.WallpaperNewData

class FetchWallpaperNewData(private val wallpaper: TabsFragmentWallpaper) {
    suspend fun fetch() {
        val url = wallpaper.getLoadUrl(wallpaper.currentContent)
        // Upstream runs on the IO dispatcher; catch handles only upstream failures, so errors
        // thrown inside RefreshCollector still reach the caller.
        u6e5u6e1u6ecu6e4_2.`ۦۖۤ`(
            WallpaperNewData::class.java,
            false,
            HttpRequest.from(url),
        ).flowOn(Dispatchers.IO).catch { LoadErrorContinuation(wallpaper, null, 0).handleError(it) }
            .collect(RefreshCollector(wallpaper))

    }
}

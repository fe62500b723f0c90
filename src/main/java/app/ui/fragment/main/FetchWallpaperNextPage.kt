/*
 * Loads the next page of the newest-wallpaper list. The request runs on the IO dispatcher, and its
 * parsed WallpaperNewData goes to LoadMoreCollector.
 */
package app.ui.fragment.main

import app.utils.Helpers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import app.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import ztku.cc.data.WallpaperNewData

class FetchWallpaperNextPage(private val wallpaper: TabsFragmentWallpaper) {
    /**
     * catch sits before collect, so it sees request and parse errors. An exception thrown by the
     * collector propagates to the caller's coroutine.
     */
    suspend fun fetch() {
        // The offset is read now from currentNextStart, and this class never advances it.
        val url = wallpaper.getLoadUrl(wallpaper.currentContent)
        // Same request as FetchWallpaperNewData; only the collector differs, so results go to
        // LoadMoreCollector instead of RefreshCollector.
        Helpers.requestFlow(
            WallpaperNewData::class.java,
            false,
            HttpRequest.from(url),
        ).flowOn(Dispatchers.IO).catch { LoadErrorContinuation(wallpaper, null, 1).handleError(it) }
            .collect(LoadMoreCollector(wallpaper))
    }
}

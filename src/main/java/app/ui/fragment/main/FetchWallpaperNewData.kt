/*
 * Fetches WallpaperNewData from a URL that the fragment derives from its current content. The
 * request runs on IO, failures go to LoadErrorContinuation, and results go to a RefreshCollector.
 */
package app.ui.fragment.main

import app.utils.Helpers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import app.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import ztku.cc.data.WallpaperNewData

class FetchWallpaperNewData(private val wallpaper: TabsFragmentWallpaper) {
    suspend fun fetch() {
        // The URL is read once per call, so a later change to currentContent does not affect a
        // request that is already running.
        val url = wallpaper.getLoadUrl(wallpaper.currentContent)
        Helpers.requestFlow(
            WallpaperNewData::class.java,
            false,
            HttpRequest.from(url),
        ).flowOn(Dispatchers.IO).catch { LoadErrorContinuation(wallpaper, null, 0).handleError(it) }
            .collect(RefreshCollector(wallpaper))

    }
}

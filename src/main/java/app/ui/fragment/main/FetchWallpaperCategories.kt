/*
 * Loads categories from a fixed wallpaper endpoint as WallpaperCate, running the request on the IO
 * dispatcher. Errors go to LoadErrorContinuation and results to an AvatarCollector bound to the
 * fragment.
 */
package app.ui.fragment.main

import app.utils.Helpers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import app.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import ztku.cc.data.WallpaperCate

class FetchWallpaperCategories(private val wallpaper: TabsFragmentWallpaper) {
    suspend fun fetch() {
        // flowOn moves only the upstream request onto IO, so collection still runs in the caller's
        // coroutine context.
        Helpers.requestFlow(
            WallpaperCate::class.java,
            false,
            HttpRequest.from("https://wallpaper-api.example/api/wallpaper/wallpapercate"),
        ).flowOn(Dispatchers.IO).catch { LoadErrorContinuation(wallpaper, null, 0).handleError(it) }
            .collect(AvatarCollector(wallpaper))
    }
}

package wallpaper.load

import app.utils.Helpers
import app.flow.CatchingFlow
import app.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import ztku.cc.data.WallPaperData
import app.ui.activity.DownloadFailureHandler
import ztku.cc.ui.fragment.wallpaper.WallpaperFragment

// Drops the old entries, then requests the wallpaper list and collects it into the fragment.
suspend fun loadWallpapers(fragment: WallpaperFragment) {
    // Cleared before the request starts, so entries from an earlier load are gone even when this
    // request fails.
    fragment.maplist.clear()
    // The handler gets this fragment and 2, where the category loader passes 1.
    CatchingFlow(
        Helpers.requestFlow(WallPaperData::class.java, false,
                HttpRequest.from("http://api.17ir.cn/api/pic?type=7&page=1&limit=50")).flowOn(Dispatchers.Default),
        DownloadFailureHandler(fragment, null, 2)
    ).collect(PayCollectLambda(fragment))
}

package wallpaper.load

import app.utils.Helpers
import app.flow.CatchingFlow
import app.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import ztku.cc.data.MeiTuData
import app.ui.activity.DownloadFailureHandler
import ztku.cc.ui.fragment.wallpaper.MeiTuFragment

// Drops the old entries, then requests the category list and collects it into the fragment.
suspend fun loadMeiTu(fragment: MeiTuFragment) {
    // Emptied first, so an earlier load's entries are dropped whether or not the new request
    // succeeds.
    fragment.maplist.clear()
    // The handler here is built with 1, where the wallpaper loader passes 2.
    CatchingFlow(
        Helpers.requestFlow(MeiTuData::class.java, false,
                HttpRequest.from("http://service.picasso.adesk.com/v1/vertical/category")).flowOn(Dispatchers.Default),
        DownloadFailureHandler(fragment, null, 1)
    ).collect(PayContinuation(fragment))
}

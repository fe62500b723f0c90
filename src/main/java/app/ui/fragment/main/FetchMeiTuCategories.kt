/*
 * Loads a category list from a fixed endpoint, parsed as MeiTuData, with the request running on
 * the IO dispatcher. Results go to a MeiTuCollector and failures to a LoadErrorContinuation, both
 * bound to the same wallpaper fragment.
 */
package app.ui.fragment.main

import app.utils.Helpers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import app.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import ztku.cc.data.MeiTuData

class FetchMeiTuCategories(private val wallpaper: TabsFragmentWallpaper) {
    suspend fun fetch() {
        // The catch only sees errors from the request flow upstream of it, so an exception thrown
        // inside MeiTuCollector is not routed to handleError.
        Helpers.requestFlow(
            MeiTuData::class.java,
            false,
            HttpRequest.from("https://service.picasso.adesk.com/v1/vertical/category"),
        ).flowOn(Dispatchers.IO).catch { LoadErrorContinuation(wallpaper, null, 0).handleError(it) }
            .collect(MeiTuCollector(wallpaper))
    }
}

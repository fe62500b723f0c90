/*
 * Fetches the theme list as ThemeData, sends request failures to ErrorLogSuspendLambda, and
 * collects the results into the given fragment.
 */
package theme.load

import app.utils.Helpers
import app.flow.CatchingFlow
import app.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import app.main.ErrorLogSuspendLambda
import ztku.cc.data.ThemeData
import ztku.cc.ui.fragment.theme.ThemeFragment

suspend fun loadThemes(fragment: ThemeFragment) {
    // flowOn moves only the upstream request onto Dispatchers.Default, so ThemeListCollector still
    // runs in the caller's coroutine context.
    CatchingFlow(
        Helpers.requestFlow(ThemeData::class.java, false,
                HttpRequest.from("http://themes.example/config/themes.json")).flowOn(Dispatchers.Default),
        ErrorLogSuspendLambda(13, null)
    ).collect(ThemeListCollector(fragment))
}

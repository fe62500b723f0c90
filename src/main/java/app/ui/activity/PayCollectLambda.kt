/*
 * Subclasses AgentWeb's WebChromeClient so that each page reaching full progress is checked by the
 * owning activity.
 */
package app.ui.activity

import android.webkit.WebView
import com.just.agentweb.WebChromeClient

/**
 * The browser's chrome client: when a page has fully loaded, its URL goes to payState (the pay
 * return page check).
 */
class PayCollectLambda(private val activity: BrowserActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Only full progress triggers the check, and view.url is read at that moment.
        if (newProgress == 100) {
            activity.payState(view.url)
        }
    }
}

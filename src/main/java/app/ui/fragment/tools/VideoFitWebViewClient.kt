package app.ui.fragment.tools

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Enlarges [webView] once a page whose URL contains "mp4" has finished loading.
 * Mode 0 expects a [ToolsFragment] as host, any other mode a [Context] that is an [Activity].
 */
class VideoFitWebViewClient(
    private val host: Any,
    private val webView: WebView,
    private val mode: Int
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        when (mode) {
            0 -> {
                super.onPageFinished(view, url)
                // toString() turns a null url into "null", so nothing matches; unlike the other
                // mode this match is case-sensitive.
                if (url.toString().contains("mp4")) {
                    val dm = DisplayMetrics()
                    // context is null once the fragment is detached; the metrics are then not read.
                    val context = (host as ToolsFragment).context
                    (context as Activity?)?.windowManager?.defaultDisplay?.getMetrics(dm)
                    // Assigning layoutParams back requests a relayout; changing the height field
                    // alone would not.
                    val params = webView.layoutParams
                    // A fixed 1600 px height in this mode, whatever the screen size.
                    params.height = 1600
                    webView.layoutParams = params
                }
            }

            else -> {
                super.onPageFinished(view, url)
                if (url?.contains("mp4", true) == true) {
                    val dm = DisplayMetrics()
                    (host as Activity).windowManager.defaultDisplay.getMetrics(dm)
                    // For example, a 2000 px tall display gives 1440 px.
                    val onePointFive = dm.heightPixels * 0.72
                    val params = webView.layoutParams
                    params.height = onePointFive.toInt()
                    webView.layoutParams = params
                }
            }
        }

    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        return when (mode) {
            0 -> super.shouldOverrideUrlLoading(view, request)
            else -> {
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

}

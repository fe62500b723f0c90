package app.ui.activity

import kotlinx.coroutines.yield

// Grows the second WebView until its layout height covers the page content, then attaches the download listener.
suspend fun WebViewHeightCoroutine2(
    activity: ThemeCommonActivity,
) {
    val mWebView = activity.mAgentWeb2.webCreator.webView
    yield()
    while (true) {
        // contentHeight is in CSS pixels and layout height in device pixels, so both are compared
        // in device pixels: 1000 at density 2.75 gives 2750, and the next pass ends the loop.
        if ((mWebView.contentHeight * activity.resources.displayMetrics.density).toInt() > mWebView.layoutParams.height) {
            var density = activity.resources.displayMetrics.density
            mWebView.layoutParams.height = (mWebView.contentHeight * density).toInt()
            yield()
        } else {
            break
        }
    }
    // Listener mode 1 marks this second WebView; the first uses 0.
    mWebView.setDownloadListener(DefDownloadListener(activity, 1))
}

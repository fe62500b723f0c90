/*
 * WebViewClient for a KWebView that loads http and https links inside the same view and refuses
 * every other scheme. When the view's current page finishes loading, it asks the KWebView for the
 * page source. The remaining callbacks only pass through to the base class.
 */
package app.draw;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ztku.cc.ui.app.widget.KWebView;

public final class PageWebClient extends WebViewClient
{
	public final KWebView webView;

	// Constructor

	public PageWebClient(KWebView webView)
	{
		this.webView = webView;
	}

	// Events

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Returning true without calling loadUrl means URLs with any other scheme are never
		// loaded.
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			return true;
		}
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		// Only a finish event whose URL equals the view's current URL triggers a source request.
		if (TextUtils.equals(url, view.getUrl())) {
			KWebView.requestSource(webView);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
	{
		super.onReceivedError(view, request, error);
	}
}

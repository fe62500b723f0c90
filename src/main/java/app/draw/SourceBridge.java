package app.draw;

import android.webkit.JavascriptInterface;

import ui.app.DeWatermark1Activity;
import ui.app.DeWatermarkPathConsumer;
import ztku.cc.ui.app.widget.KWebView;

public final class SourceBridge
{
	public final KWebView webView;

	// Constructor

	public SourceBridge(KWebView webView)
	{
		this.webView = webView;
	}

	// Javascript

	@JavascriptInterface
	public void getSource(String html)
	{
		// Called from page script with the HTML. If checkSource rejects it, the source is
		// requested again, repeating until it is accepted.
		// Without a source listener there is no screen to check it for, and it is dropped.
		if (webView.sourceListener == null) {
			return;
		}
		if (DeWatermark1Activity.checkSource(((DeWatermarkPathConsumer)webView.sourceListener).activity, html)) {
			if (webView.sourceListener != null) {
				webView.onSourceLoaded();
			}
		} else {
			KWebView.requestSource(webView);
		}
	}
}

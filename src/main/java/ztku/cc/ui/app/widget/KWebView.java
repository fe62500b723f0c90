/*
 * WebView with JavaScript on, a PageWebClient and a SourceBridge registered under the name
 * java_obj. requestSource runs a script that passes the page markup to java_obj.getSource.
 * onSourceLoaded reports the current URL to sourceListener.
 */
package ztku.cc.ui.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.draw.PageWebClient;
import app.draw.SourceBridge;
import consumer.ErrorConsumer;

/**
 * A WebView that hands the HTML of each finished page to SourceBridge (the "java_obj" script
 * interface), and reports the page URL to sourceListener once the source was accepted.
 */
public class KWebView extends WebView {
    public static int REQUEST_CODE = 0;

    public ErrorConsumer sourceListener;

    public KWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public KWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The script in requestSource needs JavaScript enabled.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new PageWebClient(this));
        // The name java_obj must match the window.java_obj used by the injected script.
        addJavascriptInterface(new SourceBridge(this), "java_obj");
    }

    /** Asks the page for its markup; the answer arrives at SourceBridge.getSource. */
    public static void requestSource(KWebView view) {
        // Sends the html element's innerHTML wrapped in head tags, not the complete document with
        // its outer html tag.
        String code = "window.java_obj.getSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');";
        view.loadUrl("javascript:" + code);
    }

    public void onSourceLoaded() {
        // sourceListener must be set before this runs, or it throws a NullPointerException.
        sourceListener.accept(getUrl());
    }
}

// Stand-in for AgentWeb's JsInterfaceHolder (com.just.agentweb; not served): adds a JavaScript
// interface object to the WebView.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public final class JsInterfaceHolder {
    private final WebView webView;

    JsInterfaceHolder(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint("JavascriptInterface")
    public JsInterfaceHolder addJavaObject(String name, Object object) {
        // Unlike AgentWeb, no check is made that the object has @JavascriptInterface methods.
        webView.addJavascriptInterface(object, name);
        return this;
    }
}

// Stand-in for AgentWeb's AgentWebConfig (com.just.agentweb; not served): clears the WebView disk
// cache and cookies.
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

public final class AgentWebConfig {
    private AgentWebConfig() {
    }

    public static void clearDiskCache(Context context) {
        new WebView(context).clearCache(true);
        CookieManager.getInstance().removeAllCookies(null);
    }
}

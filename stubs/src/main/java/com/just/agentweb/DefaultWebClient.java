// Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb; not served): only the enum the app
// passes to AgentBuilder.setOpenOtherPageWays.
package com.just.agentweb;

public class DefaultWebClient extends WebViewClient {
    public enum OpenOtherPageWays {
        DERECT,
        ASK,
        DISALLOW
    }
}

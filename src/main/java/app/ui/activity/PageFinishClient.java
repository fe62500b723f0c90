package app.ui.activity;

import com.just.agentweb.WebViewClient;

/**
 * Web client of a step fragment's tutorial page (mode 2: the vivo step two); no body is known, so it
 * is the plain client.
 */
public class PageFinishClient extends WebViewClient {
    public final int mode;
    public final Object host;

    public PageFinishClient(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }
}

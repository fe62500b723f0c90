package app.ui.activity;

import com.just.agentweb.WebViewClient;

/**
 * The plain page client of the AgentWeb pages: the step screens' pages (modes 3, 4, 5, 8) and
 * DownloadDialogTask's hidden download page (mode 9). No mode has a body of its own.
 */
public final class ActivityWebClient extends WebViewClient {
    public final int mode;

    public ActivityWebClient(int mode) {
        this.mode = mode;
    }
}

/*
 * Shows each page title a web view reports in the toolbar of the hosting VipVideoBrowserActivity,
 * after passing it to the base AgentWeb client. The kind value is stored, but every value takes
 * the same path.
 */
package ui.app;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.just.agentweb.WebChromeClient;

public final class TitleChromeClient extends WebChromeClient {
    public final int kind;
    public final AppCompatActivity activity;

    public TitleChromeClient(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        // every kind expects a VipVideoBrowserActivity; a mismatched activity throws
        // ClassCastException on the first title.
        switch (kind) {
            default -> {
                super.onReceivedTitle(view, title);
                ((VipVideoBrowserActivity) activity).toolbar.setTitle(title);
            }
        }
    }
}

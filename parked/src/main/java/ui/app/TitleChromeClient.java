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
        // kind 0 expects a BrowserActivity, any other kind a VipVideoBrowserActivity; a mismatched
        // activity throws ClassCastException on the first title.
        switch (kind) {
            case 0 -> {
                super.onReceivedTitle(view, title);
                ((BrowserActivity) activity).toolbar.setTitle(title);
            }
            default -> {
                super.onReceivedTitle(view, title);
                ((VipVideoBrowserActivity) activity).toolbar.setTitle(title);
            }
        }
    }
}

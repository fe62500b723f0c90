/*
 * Runs cleanup when a dialog closes, chosen by mode: mode 0 hands off to the music list adapter,
 * mode 1 cancels a vibrator, and any other mode tears down a WebView.
 */
package ui.app;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final int mode;
    public final Object target;

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0: {
                MusicActivity.Recyclerview1Adapter.dismissDialog((MusicActivity.Recyclerview1Adapter) target, dialog);
                return;
            }
            case 1: {
                Vibrator vibrator = (Vibrator) target;
                MediaPlayer player = ui.app.click.ToolMenuDispatcher.mediaPlayer;
                vibrator.cancel();
                return;
            }
            default: {
                WebView webview = (WebView) target;
                Intrinsics.checkNotNullParameter(webview, "$webview");
                // The page's video element is paused before the page is swapped out. The blank
                // load, cleared history and cache, pause, view removal and destroy then release
                // the WebView, which cannot be used after destroy.
                webview.evaluateJavascript("document.getElementById('video').pause();", null);
                webview.loadUrl("about:blank");
                webview.clearHistory();
                webview.clearCache(true);
                webview.onPause();
                webview.removeAllViews();
                webview.destroy();
            }
        }
    }

    public DismissListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}

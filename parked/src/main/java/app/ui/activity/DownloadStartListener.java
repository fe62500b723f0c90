/*
 * Reacts to a WebView download start by launching a download coroutine in the activity's lifecycle
 * scope, so the work is cancelled when the activity is destroyed. Kind 0 expects a
 * KeyBoardActivity with a String payload: it dismisses the shared loading dialog, then starts
 * UrlDownloadTask. Any other kind starts ThemeDownloadTask with a DownloadCallback payload.
 */
package app.ui.activity;

import android.webkit.DownloadListener;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.io.Intrinsics;
import app.download.CommonUtils;
import app.download.ThemeDownloadTask;
import functions.DownloadCallback;

public final class DownloadStartListener implements DownloadListener {
    /**
     * A String for kind 0 and a DownloadCallback otherwise; it is cast in onDownloadStart without
     * a check.
     */
    public final Object payload;
    public final int kind;
    public final FragmentActivity activity;
    /**
     * Passed to both tasks as the string right after the WebView's download URL.
     */
    public final String fileName;

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        int i = kind;
        Object obj = payload;
        switch (i) {
            case 0:
                KeyBoardActivity keyBoardActivity = (KeyBoardActivity) activity;
                String str = fileName;
                String str2 = (String) obj;
                AppCompatDialog alertDialog = CommonUtils.loadDialog;
                // If loadDialog was never assigned, the method throws and no download is launched.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    Intrinsics.launch(LifecycleOwnerKt.getLifecycleScope(keyBoardActivity), null, new UrlDownloadTask(downloadUrl, str, str2, null, keyBoardActivity), 3);
                    return;
                }
                Intrinsics.throwUninitialized("loadDialog");
                throw null;
            default:
                FragmentActivity fragmentActivity = activity;
                String fileUrl = fileName;
                DownloadCallback progressStatus = (DownloadCallback) obj;
                // The task gets the WebView's URL together with the stored name and callback.
                ThemeDownloadTask task = new ThemeDownloadTask(fragmentActivity, downloadUrl, fileUrl, progressStatus, null);
                Intrinsics.launch(LifecycleOwnerKt.getLifecycleScope(fragmentActivity), null, task, 3);
                return;
        }
    }

    public DownloadStartListener(FragmentActivity fragmentActivity, String str, Object obj, int i) {
        this.kind = i;
        this.activity = fragmentActivity;
        this.fileName = str;
        this.payload = obj;
    }
}

/*
 * WebViewClient for the off-screen download page. Links with a scheme other than http or https are
 * handed to another app. Each finished page whose URL contains "lanzou" launches
 * resolveDownloadUrl in the activity's lifecycle scope. That call uses the stored model and flag,
 * and a new FileNameCallback of kind 4 that wraps the stored callback.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.just.agentweb.WebViewClient;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DownloadWebViewClient extends WebViewClient {
    public final FragmentActivity activity;
    public final String model;
    public final boolean flag;
    public final Function1<String, Unit> callback;

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A null request turns into the text "null", which takes the non-http branch below.
        String urlString = String.valueOf(request != null ? request.getUrl() : null);
        // Returning true stops the WebView from loading any non-http(s) URL; the app that handles
        // it is opened instead. A parse failure or a missing app is only printed.
        if (!StringsKt.startsWith(urlString, "http://", false) && !StringsKt.startsWith(urlString, "https://", false)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlString));
                this.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        String urlValue;

        // urlValue is an effectively final copy for the lambda, with a null URL replaced by "".
        if (url == null) urlValue = "";
        else urlValue = url;

        // Case-sensitive match; every finished page that matches starts a separate resolution
        // coroutine.
        if (url != null && StringsKt.contains(urlValue, "lanzou", false)) {
            FragmentActivity activity = this.activity;
            String model = this.model;
            boolean flag = this.flag;
            // The stored callback, itself a FileNameCallback from the constructor, is wrapped once
            // more with kind 4.
            FileNameCallback listener = new FileNameCallback(this.callback, 4);
            BuildersKt.launch(
                    LifecycleOwnerKt.getLifecycleScope(activity),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    (scope, continuation) -> ResolveDownloadUrlKt.resolveDownloadUrl(activity, urlValue, model, listener, flag, continuation)
            );
        }
    }

    public DownloadWebViewClient(FragmentActivity activity, String model, boolean flag, FileNameCallback callback) {
        this.activity = activity;
        this.model = model;
        this.flag = flag;
        this.callback = callback;
    }
}

/*
 * Starts a download for a URL. It first decodes option bits, requires the MANAGE_EXTERNAL_STORAGE
 * permission and shows a loading dialog. It then chooses one of three routes from the URL text: a
 * resolveDownloadUrl coroutine, an ApkDownloadTask coroutine, or an off-screen AgentWeb page. On
 * the web route, DownloadWebViewClient and DownloadStartListener handle what the page does. The
 * static dialogFragment is shared state that DownloadDialogTask fills in.
 */
package app.download;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.main.R;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import permissions.PermissionUtil;
import ztku.cc.ui.dialog.DownloadProgressDialogFragment;

public final class DownloadHelper {
    /**
     * Null until DownloadDialogTask shows a dialog; each later run replaces it.
     */
    public static DownloadProgressDialogFragment dialogFragment;

    /**
     * callbackId is a bit mask: bit 2 blanks model, bit 4 sets flag and bit 8 drops callback. For
     * example, 6 gives model "" and flag true but keeps callback.
     */
    public static void startDownload(FragmentActivity activity, String url, String model, Function1<? super String, ?> callback, int callbackId) {
        if ((callbackId & 2) != 0) {
            model = "";
        }
        boolean flag = (callbackId & 4) != 0;
        if ((callbackId & 8) != 0) {
            callback = null;
        }

        // Without the permission this call only shows the permission dialog; no loading dialog is
        // shown and nothing is fetched.
        if (!PermissionUtil.hasPermission(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            CommonUtils.showPermissionDialog(activity);
            return;
        }

        CommonUtils.showLoadingDialog(activity);

        // Checks run in order and are case-sensitive, so a URL containing both "lanzou" and ".apk"
        // takes this first route.
        if (StringsKt.contains(url, "lanzou", false)) {
            FileNameCallback listener = new FileNameCallback(callback, 1);
            // model was reassigned above, so an effectively final copy is needed for the lambda.
            String resolveModel = model;
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> ResolveDownloadUrlKt.resolveDownloadUrl(activity, url, resolveModel, listener, flag, continuation));
        } else if (StringsKt.contains(url, ".apk", false)) {
            // callback is not among the values passed on the .apk route.
            ApkDownloadTask apkTask = new ApkDownloadTask(
                    activity,
                    url,
                    model,
                    flag,
                    null
            );
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> apkTask.invoke(scope, continuation));
        } else {
            // One FileNameCallback of kind 2 wraps the callback and is shared by the web client
            // and the download listener.
            FileNameCallback listener = new FileNameCallback(callback, 2);
            LinearLayout layout = new LinearLayout(activity);
            AgentWeb agentWeb = AgentWeb.with(activity)
                    .setAgentWebParent(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator(ContextCompat.getColor(activity, R.color.green))
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                    .setWebChromeClient(new WebChromeClient())
                    .setWebViewClient(new DownloadWebViewClient(activity, model, flag, listener))
                    .createAgentWeb()
                    .go(url);

            WebView webView = agentWeb.getWebCreator().getWebView();
            webView.getSettings().setUserAgentString(WebSettings.getDefaultUserAgent(activity));
            // Catches downloads the page starts directly, while DownloadWebViewClient handles
            // pages that finish at a "lanzou" URL.
            webView.setDownloadListener(new DownloadStartListener(activity, model, flag, listener));
            // The off-screen WebView holds the activity, so it is destroyed with it.
            activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    webView.destroy();
                }
            });
        }
    }
}

/*
 * Coroutine body that starts a web-page download. It shows the download progress dialog and
 * publishes it in the shared Intrinsics.downloadProgressDialog field that progress updates read.
 * It then loads url in an AgentWeb view inside a LinearLayout that is never attached to the
 * screen, and hands the page's download to a DownloadStartListener. The activity, url, name and
 * callback are fixed at construction and copied by create into each new instance; invoke runs the
 * body straight away. The dialog is stored before the page loads, so it exists by the time
 * progress arrives.
 */
package app.download;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.functions.DownloadCallback;
import kotlin.jvm.functions.Function2;
import app.io.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.ui.agreement.DownloadProgressDialogs;
import app.utils.AppUtils;
import app.ui.activity.DownloadStartListener;
import ztku.cc.ui.dialog.DownloadProgressDialogFragment;

public final class DownloadWebPageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity activity;
    public final String name;
    public final String url;
    public final DownloadCallback callback;

    public DownloadWebPageCoroutine(FragmentActivity fragmentActivity, String url, String name, DownloadCallback downloadCallback, Continuation continuation) {
        super(2, continuation);
        this.activity = fragmentActivity;
        this.url = url;
        this.name = name;
        this.callback = downloadCallback;
    }

    /**
     * The value argument is ignored; all state comes from the captured fields.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DownloadWebPageCoroutine(this.activity, this.url, this.name, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DownloadWebPageCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppUtils.throwOnFailure(result);
        DownloadProgressDialogs companion = DownloadProgressDialogFragment.Companion;
        FragmentActivity mActivity = this.activity;
        FragmentManager supportFragmentManager = mActivity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
        // This is a single static reference, so a later download overwrites it and updates go to
        // the most recently shown dialog.
        Intrinsics.downloadProgressDialog = DownloadProgressDialogs.show(companion, supportFragmentManager);
        // the page is loaded in a detached layout only to catch its download
        LinearLayout linearLayout = new LinearLayout(this.activity);

        // Both -1 values are LayoutParams.MATCH_PARENT; go(url) starts loading the page, and the
        // download it triggers is what the listener set below receives.
        final AgentWeb agentWeb = AgentWeb.with(this.activity).setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1)).useDefaultIndicator(ContextCompat.getColor(this.activity, 2131100229)).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW).setWebChromeClient(new WebChromeClient()).setWebViewClient(new WebViewClient()).createAgentWeb().go(this.url);
        Intrinsics.checkNotNullExpressionValue(agentWeb, "with(activity)\n         …         .go(downloadUrl)");
        WebView webView = agentWeb.getWebCreator().getWebView();
        Intrinsics.checkNotNullExpressionValue(webView, "agentWeb.webCreator.webView");
        // The view sends the platform's default user agent string for this context.
        webView.getSettings().setUserAgentString(WebSettings.getDefaultUserAgent(this.activity));
        // The listener gets the activity, the file name, the callback and the literal 1.
        webView.setDownloadListener(new DownloadStartListener(this.activity, this.name, this.callback, 1));
        return Unit.INSTANCE;
    }
}

/*
 * Loads downloadUrl for KeyBoardActivity in an AgentWeb WebView and prepares it to catch the
 * download the page starts. invokeSuspend builds the WebView inside a new LinearLayout, resets its
 * user agent to the platform default, shows the progress dialog and stores it in
 * downloadProgressDialog. Last, it registers a kind-0 DownloadStartListener. When the page starts
 * a download, that listener launches UrlDownloadTask with fileName and extra.
 * DownloadProgressUpdater later reads the same downloadProgressDialog field.
 */
package app.ui.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import app.ui.agreement.DownloadProgressDialogs;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.utils.AppUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import ztku.cc.ui.dialog.DownloadProgressDialogFragment;

public final class WebDownloadLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KeyBoardActivity keyBoardActivity;
    public final String downloadUrl;
    public final String fileName;
    /**
     * Passed on as the String payload of the kind-0 listener.
     */
    public final String extra;

    @Override // functions.SuspendBlock
    public final Object invoke(Object obj, Object obj2) {
        return ((WebDownloadLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwOnFailure(obj);
        KeyBoardActivity activity = keyBoardActivity;

        // The two -1 values are MATCH_PARENT for width and height. 2131100229 is a color resource
        // id resolved for the default loading indicator.
        AgentWeb agentWebCreateAgentWeb = AgentWeb.with(activity).setAgentWebParent(new LinearLayout(activity), new LinearLayout.LayoutParams(-1, -1)).useDefaultIndicator(ContextCompat.getColor(activity, 2131100229)).setWebChromeClient(new WebChromeClient()).setWebViewClient(new WebViewClient()).createAgentWeb().go(downloadUrl);
        Intrinsics.checkNotNullExpressionValue(agentWebCreateAgentWeb, "with(this@KeyBoardActivi\u2026         .go(downloadUrl)");
        WebView webView = agentWebCreateAgentWeb.getWebCreator().getWebView();
        Intrinsics.checkNotNullExpressionValue(webView, "agentWeb.webCreator.webView");
        // Sets the user agent to the string from WebSettings.getDefaultUserAgent for this context.
        webView.getSettings().setUserAgentString(WebSettings.getDefaultUserAgent(activity));

        DownloadProgressDialogs downLoadDialog = DownloadProgressDialogFragment.Companion;
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // Assigned before the listener is registered, so progress code that later reads
        // downloadProgressDialog finds it set; that code throws if the field is still unset.
        activity.downloadProgressDialog = DownloadProgressDialogs.showDownloadProgressDialog(downLoadDialog, supportFragmentManager);

        // Kind 0 makes the listener cast the activity to KeyBoardActivity and treat extra as its
        // String payload.
        webView.setDownloadListener(new DownloadStartListener(activity, fileName, extra, 0));
        return Unit.INSTANCE;
    }

    /**
     * Parameters are ordered url, fileName, extra, continuation, activity; create passes them back
     * in the same order.
     */
    public WebDownloadLoader(String str, String str2, String str3, Continuation continuation, KeyBoardActivity keyBoardActivity) {
        super(2, continuation);
        this.keyBoardActivity = keyBoardActivity;
        this.downloadUrl = str;
        this.fileName = str2;
        this.extra = str3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        KeyBoardActivity keyBoardActivity = this.keyBoardActivity;
        return new WebDownloadLoader(downloadUrl, fileName, extra, continuation, keyBoardActivity);
    }
}

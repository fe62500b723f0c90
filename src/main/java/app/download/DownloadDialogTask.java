/*
 * Coroutine body with no suspension points, so invoke runs the whole task at once and returns
 * Unit. The dialog it shows is stored in the static DownloadHelper.dialogFragment so other
 * download code can reach it. The WebView's parent layout is never attached to a window, so the
 * page loads unseen. Only the download listener carries the caller's model, fileName, flag and
 * callback onward.
 */
package app.download;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;

import app.main.R;
import app.ui.agreement.DownloadProgressDialogs;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.ui.activity.ActivityWebClient;
import ztku.cc.ui.dialog.DownloadProgressDialogFragment;

/**
 * Shows the progress dialog, then loads url in an off-screen AgentWeb so that a download the page
 * starts reaches ToolDownloadListener.
 */
public final class DownloadDialogTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Caller values, copied unchanged into every instance that create builds and finally handed to
     * ToolDownloadListener.
     */
    public final FragmentActivity activity;
    public final String url;
    public final String model;
    public final String fileName;
    public final boolean flag;
    public final Function1<String, Unit> callback;

    @Override
    public final Object invoke(Object object, Object object2) {
        // Builds a fresh instance through create and runs it straight away; since invokeSuspend
        // never suspends, the Unit it returns is the final result.
        DownloadDialogTask downloadDialogTask = (DownloadDialogTask) create((CoroutineScope) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        downloadDialogTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object object) {
        // Rethrows the failure if the coroutine was resumed with one, before any dialog is shown.
        ResultKt.throwOnFailure(object);

        // Show the download progress dialog
        DownloadProgressDialogFragment dialogFragment = DownloadProgressDialogs.showDownloadProgressDialog(
                DownloadProgressDialogFragment.Companion,
                this.activity.getSupportFragmentManager()
        );
        // Overwrites the shared field on each run, so it holds only the most recently shown
        // dialog.
        DownloadHelper.dialogFragment = dialogFragment;

        // This layout is never added to the view hierarchy; it only serves as the WebView's
        // parent.
        LinearLayout layout = new LinearLayout(this.activity);
        // DISALLOW stops the page from opening other pages outside this WebView.
        AgentWeb agentWeb = AgentWeb.with(this.activity)
                .setAgentWebParent(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(ContextCompat.getColor(this.activity, R.color.green))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .setWebChromeClient(new WebChromeClient())
                .setWebViewClient(new ActivityWebClient(9))
                .createAgentWeb()
                .go(this.url);

        WebView webView = agentWeb.getWebCreator().getWebView();
        // Uses the system's default user agent in place of the one AgentWeb set up.
        webView.getSettings().setUserAgentString(WebSettings.getDefaultUserAgent(this.activity));
        // Any download the page triggers is handed to ToolDownloadListener along with model,
        // fileName, flag and callback.
        webView.setDownloadListener(new ToolDownloadListener(
                this.activity,
                this.model,
                this.fileName,
                this.flag,
                this.callback
        ));

        return Unit.INSTANCE;
    }

    public DownloadDialogTask(FragmentActivity fragmentActivity, String url, String model, String fileName, boolean flag, Function1<String, Unit> downloadCallback, Continuation continuation) {
        // Arity 2 matches the two arguments, scope and continuation, that invoke receives.
        super(2, continuation);
        this.activity = fragmentActivity;
        this.url = url;
        this.model = model;
        this.fileName = fileName;
        this.flag = flag;
        this.callback = downloadCallback;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Copies every field so each launch starts with its own state and continuation.
        return new DownloadDialogTask(this.activity, this.url, this.model, this.fileName,
                this.flag, this.callback, continuation);
    }
}

/*
 * Shows one web page inside the layout, with a green loading indicator and a button that starts a
 * download. onCreateView wires the button and builds a new AgentWeb inside the binding's linear
 * container each time a view is made. onDestroyView depends on that AgentWeb to find the web view
 * it has to remove. The binding is created once and shared by every view of the fragment.
 */
package ztku.cc.ui.fragment.step.vivo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

import vivostep.TwoCompanion;

import app.download.DownloadHelper;

import kotlin.jvm.internal.Intrinsics;

import factories.DeferredProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.main.R;
import ztku.cc.databinding.FragmentTwoBinding;
import app.ui.activity.PageFinishClient;

public final class TwoFragment extends Fragment {

    public static final TwoCompanion Companion = new TwoCompanion();

    private String param1;
    private String param2;
    private final Lazy bindingDelegate;

    /**
     * Set in onCreateView and read in onDestroyView, so onDestroyView needs an earlier
     * onCreateView or this field is still null.
     */
    private AgentWeb mAgentWeb;

    public TwoFragment() {
        bindingDelegate = LazyKt.lazy(new DeferredProvider(15, TwoFragment.this));
    }

    /**
     * Handler body for the button. requireActivity throws if the fragment is no longer attached
     * when the click arrives.
     */
    private static final void onCreateView$lambda$1(TwoFragment twoFragment, View view) {
        Intrinsics.checkNotNullParameter(twoFragment, "this$0");
        FragmentActivity requireActivity = twoFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        DownloadHelper.startDownload(requireActivity, "https://sourl.cn/icu2UC", null, null, 14);
    }

    /**
     * Public static bridge that lets code outside the class run the private handler, with the
     * fragment passed in.
     */
    public static void onButtonClick(TwoFragment fragment, View view) {
        onCreateView$lambda$1(fragment, view);
    }

    private final FragmentTwoBinding getBinding() {
        return (FragmentTwoBinding) this.bindingDelegate.getValue();
    }

    public static final TwoFragment newInstance(String param1, String param2) {
        return TwoCompanion.newInstance(param1, param2);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.param1 = arguments.getString("param1");
            this.param2 = arguments.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.getBinding().bt.setOnClickListener(new ztku.cc.ui.app.yellow.YellowClickListener(4, this));
        // -1 is MATCH_PARENT, so the web view fills the container in both directions.
        AgentWeb web = AgentWeb.with(this).setAgentWebParent(getBinding().linear, new LinearLayout.LayoutParams(-1, -1)).useDefaultIndicator(ContextCompat.getColor(requireContext(), R.color.green)).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW).setWebViewClient(new PageFinishClient(2, this)).createAgentWeb().go("https://sourl.cn/bWpnNW");
        Intrinsics.checkNotNullExpressionValue(web, "override fun onCreateVie\u2026return binding.root\n    }");
        mAgentWeb = web;
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        // The binding outlives the view, so the page's web view is taken out and destroyed; the
        // next onCreateView makes a new one.
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        // A WebView should be out of the view hierarchy before destroy is called, hence removal
        // comes first.
        getBinding().linear.removeView(webView);
        webView.destroy();
        super.onDestroyView();
    }
}

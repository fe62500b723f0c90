/*
 * Shows one guide step as a fragment with a download button and an embedded web page. The view
 * binding comes lazily from DeferredProvider. The button hands the host activity to DownloadHelper
 * together with a ConfirmInputListener tied to this fragment. onCreateView wires the button, then
 * builds an AgentWeb inside the binding's linear container and loads its page. onCreate reads the
 * arguments before onCreateView runs.
 */
package ztku.cc.ui.fragment.step.huawei;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

import app.download.DownloadHelper;

import kotlin.jvm.internal.Intrinsics;

import app.steps.ConfirmInputListener;

import factories.DeferredProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import huaweistep.HuaweiFragmentFactory;

import app.main.R;
import ztku.cc.databinding.FragmentHuaweiBinding;
import app.ui.activity.ActivityWebClient;

public final class HuaweiFragment extends Fragment {
    /**
     * newInstance forwards to this factory object; onCreate looks for the arguments under the keys
     * param1 and param2.
     */
    public static final HuaweiFragmentFactory Companion = new HuaweiFragmentFactory();
    /**
     * Kotlin Lazy runs the provider on the first getValue call and returns that same object
     * afterwards, so every getBinding call works on one binding.
     */
    private final Lazy bindingDelegate;
    private String param1;
    private String param2;
    private AgentWeb mAgentWeb;

    public HuaweiFragment() {
        this.bindingDelegate = LazyKt.lazy(new DeferredProvider(9, this));
    }

    private FragmentHuaweiBinding getBinding() {
        return (FragmentHuaweiBinding) this.bindingDelegate.getValue();
    }

    public static HuaweiFragment newInstance(String param1, String param2) {
        return HuaweiFragment.Companion.newInstance(param1, param2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without an arguments bundle gets null here, and both param fields
        // then stay null.
        Bundle args = getArguments();
        if (args != null) {
            this.param1 = args.getString("param1");
            this.param2 = args.getString("param2");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // requireActivity runs at click time, not at setup, so it throws IllegalStateException if
        // the fragment is no longer attached when the button is pressed.
        this.getBinding().bt1.setOnClickListener((view) -> {
            final FragmentActivity activity = requireActivity();

            DownloadHelper.startDownload(
                    activity, "https://sourl.cn/VuYCDV", "huawei",
                    new ConfirmInputListener(8, this), 4
            );
        });
        // The -1 values are MATCH_PARENT, so the web view fills the linear container in both
        // directions; its progress indicator uses R.color.green.
        AgentWeb.PreAgentWeb preAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(this.getBinding().linear, new LinearLayout.LayoutParams(
                        -1, -1
                ))
                .useDefaultIndicator(ContextCompat.getColor(requireContext(), R.color.green)).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW).setWebViewClient(new ActivityWebClient(3
                )).createAgentWeb();
        AgentWeb web = preAgentWeb.go("https://sourl.cn/vuG9YK");
        // go returns the AgentWeb that is loading the page; this check fails fast on null before
        // the instance is kept in mAgentWeb.
        Intrinsics.checkNotNullExpressionValue(web, "with(this)\n            .…https://sourl.cn/vuG9YK\")");
        this.mAgentWeb = web;
        // This root belongs to the same lazy binding the listener and web parent were attached to,
        // so the returned view carries that wiring.
        return this.getBinding().getRoot();
    }
}

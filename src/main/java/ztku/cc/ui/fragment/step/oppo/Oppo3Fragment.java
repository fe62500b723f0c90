/*
 * Shows a guide step with three buttons and an embedded web page. The first button downloads
 * through DownloadHelper with a ConfirmInputListener, using the same link as Oppo2Fragment. The
 * second asks the system to uninstall a theme app whose package differs from the one in
 * Oppo2Fragment's helper. The third starts a second download with no listener. The lazy binding is
 * shared by all these wirings, which onCreateView sets up before it builds the AgentWeb page and
 * returns the root view.
 */
package ztku.cc.ui.fragment.step.oppo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

import oppostep.Oppo3FragmentFactory;

import factories.DeferredProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.steps.ConfirmInputListener;

import app.main.R;
import ztku.cc.databinding.FragmentOppo3Binding;
import app.ui.activity.ActivityWebClient;

public final class Oppo3Fragment extends Fragment {
    public static final Oppo3FragmentFactory Companion = new Oppo3FragmentFactory();
    /**
     * Kotlin Lazy evaluates the DeferredProvider once, on the first getBinding call, and hands
     * back the same binding after that.
     */
    private final Lazy bindingDelegate;
    private String param1;
    private String param2;
    private AgentWeb mAgentWeb;

    public Oppo3Fragment() {
        this.bindingDelegate = LazyKt.lazy(new DeferredProvider(11, this));
    }

    private FragmentOppo3Binding getBinding() {
        return (FragmentOppo3Binding) this.bindingDelegate.getValue();
    }

    public static Oppo3Fragment newInstance(String param1, String param2) {
        return Oppo3Fragment.Companion.newInstance(param1, param2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are optional; if they are absent, param1 and param2 remain null.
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
        // The activity is fetched at click time; requireActivity throws IllegalStateException if
        // the fragment has been detached by then.
        this.getBinding().bt1.setOnClickListener((view) -> {
            final FragmentActivity activity = requireActivity();

            DownloadHelper.startDownload(
                    activity, "http://y.17ir.cn/qigS", null, new ConfirmInputListener(
                            10, this
                    ), 6
            );
        });
        // This repeats Oppo2Fragment.uninstallThemeStore inline, with a different package in the
        // URI; the system prompt still needs the user's confirmation.
        this.getBinding().bt2.setOnClickListener((view) -> {
            final Activity activity = requireActivity();

            Intent intent = new Intent(
                    "android.intent.action.DELETE", Uri.parse(
                    "package:" + "com.nearme.themespace"
            )
            );
            activity.startActivity(intent);
        });
        this.getBinding().bt3.setOnClickListener((view) -> {
            final FragmentActivity activity = requireActivity();

            // No ConfirmInputListener is passed here, and the third argument is null, so this
            // download receives no callback of that kind from the fragment.
            DownloadHelper.startDownload(
                    activity, "http://y.17ir.cn/PGX0", null, null, 14
            );
        });
        // -1 is MATCH_PARENT for both the width and the height of the web view inside the linear
        // container.
        AgentWeb.PreAgentWeb preAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(this.getBinding().linear, new LinearLayout.LayoutParams(
                        -1, -1
                ))
                .useDefaultIndicator(ContextCompat.getColor(requireContext(), R.color.green)).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW).setWebViewClient(new ActivityWebClient(
                        5
                )).createAgentWeb();
        AgentWeb web = preAgentWeb.go("https://sourl.cn/G4uCA6");
        // The AgentWeb returned by go must not be null; after this check it is stored in
        // mAgentWeb.
        Intrinsics.checkNotNullExpressionValue(web, "with(this)\n            .…https://sourl.cn/G4uCA6\")");
        this.mAgentWeb = web;
        // The root comes from the same lazy binding whose buttons and container were wired above.
        return this.getBinding().getRoot();
    }
}

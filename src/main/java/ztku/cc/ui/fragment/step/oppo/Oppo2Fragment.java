/*
 * Shows a guide step with three buttons and an embedded web page. The first button starts a
 * download through DownloadHelper with a ConfirmInputListener for this fragment. The second asks
 * the system to uninstall a theme store app. The third opens the system app settings, trying two
 * settings screens in turn. The uninstall and settings actions are public static helpers, so other
 * fragments can start them from their own views. The binding is created lazily, and everything is
 * wired in onCreateView, after onCreate has read the arguments.
 */
package ztku.cc.ui.fragment.step.oppo;

import android.app.Activity;
import android.content.ComponentName;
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

import kotlin.Lazy;
import kotlin.LazyKt;

import app.steps.ConfirmInputListener;

import factories.DeferredProvider;

import oppostep.Oppo2FragmentFactory;

import app.main.R;
import ztku.cc.databinding.FragmentOppo2Binding;
import app.ui.activity.ActivityWebClient;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Oppo2Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public final class Oppo2Fragment extends Fragment {
    public static final Oppo2FragmentFactory Companion = new Oppo2FragmentFactory();
    /**
     * The first getValue call runs the DeferredProvider and later calls reuse its result, so the
     * three listeners and the web parent all attach to one binding.
     */
    private final Lazy bindingDelegate;
    private String param1;
    private String param2;
    private AgentWeb mAgentWeb;

    public Oppo2Fragment() {
        this.bindingDelegate = LazyKt.lazy(new DeferredProvider(10, this));
    }

    private FragmentOppo2Binding getBinding() {
        return (FragmentOppo2Binding) this.bindingDelegate.getValue();
    }

    public static Oppo2Fragment newInstance(String param1, String param2) {
        return Oppo2Fragment.Companion.newInstance(param1, param2);
    }

    // The theme store's uninstall request (OppoFragment's button does the same)
    public static void uninstallThemeStore(Activity activity) {
            // ACTION_DELETE with a package: URI opens the system uninstall prompt; the user must
            // confirm before anything is removed.
            Intent intent = new Intent(
                    "android.intent.action.DELETE", Uri.parse(
                    "package:" + "com.heytap.themestore"
            )
            );
            // Starting from the given Activity rather than a fragment lets callers use this helper
            // without a fragment in hand.
            activity.startActivity(intent);
    }

    // The system's app settings (OppoFragment's button does the same)
    public static void openAppSettings(Fragment fragment) {
            // The one Intent is reused in the catch block, where only its component is replaced.
            Intent intent = new Intent();

            // Fall back to the older app settings screen if the newer one is missing
            try {
                intent.setComponent(new ComponentName(
                        "com.android.settings",
                        "com.android.settings.Settings$AppAndNotificationDashboardActivity"
                ));
                // If this settings activity does not exist on the device, startActivity throws
                // ActivityNotFoundException, which the catch below handles by trying the older
                // screen.
                fragment.startActivity(intent);
            } catch (final Exception e) {
                e.printStackTrace();
                intent.setComponent(new ComponentName(
                        "com.android.settings", "com.android.settings.Settings$AppDashboardActivity"
                ));
                // This second attempt is not wrapped, so a failure here reaches the click listener
                // that called the helper.
                fragment.startActivity(intent);
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments bundle both param fields stay null.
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
        // Unlike HuaweiFragment's download, this call passes null as the third argument and 6 as
        // the last.
        this.getBinding().bt1.setOnClickListener((view) -> {
            final FragmentActivity activity = requireActivity();

            DownloadHelper.startDownload(
                    activity, "http://y.17ir.cn/qigS", null,
                    new ConfirmInputListener(9, this), 6
            );
        });
        // requireActivity is evaluated on click, so a detached fragment throws
        // IllegalStateException at that moment.
        this.getBinding().bt2.setOnClickListener((view) -> uninstallThemeStore(requireActivity()));
        this.getBinding().bt3.setOnClickListener((view) -> openAppSettings(this));
        // The web view fills the container (-1 is MATCH_PARENT), and its indicator uses the green
        // color resource.
        AgentWeb.PreAgentWeb preAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(this.getBinding().linear, new LinearLayout.LayoutParams(
                        -1, -1
                ))
                .useDefaultIndicator(ContextCompat.getColor(requireContext(), R.color.green)).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW).setWebViewClient(new ActivityWebClient(
                        4
                )).createAgentWeb();
        AgentWeb web = preAgentWeb.go("https://sourl.cn/XEvrnf");
        // go returns the loading AgentWeb; it is null-checked, then held in mAgentWeb for the
        // fragment's lifetime.
        Intrinsics.checkNotNullExpressionValue(web, "with(this)\n            .…https://sourl.cn/XEvrnf\")");
        this.mAgentWeb = web;
        return this.getBinding().getRoot();
    }
}

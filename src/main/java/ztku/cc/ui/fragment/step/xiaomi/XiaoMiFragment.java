/*
 * Presents a tutorial web page with three buttons and checks the installed theme manager package
 * on every resume. Private handlers open two links through ACTION_VIEW intents and start a
 * download, and public static bridges expose them outside the class. xiaoMiCheck depends on the
 * isXiaoMiCheck flag, which lasts as long as the fragment, so the uninstall prompt and the jump to
 * settings happen at most once per fragment instance. The web view is built anew in each
 * onCreateView inside the shared binding.
 */
package ztku.cc.ui.fragment.step.xiaomi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

import xiaomistep.XiaoMiCompanion;
import xiaomi.XiaoMiClickListener;

import app.download.DownloadHelper;

import kotlin.jvm.internal.Intrinsics;

import factories.DeferredProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.text.StringsKt;

import app.main.R;
import ztku.cc.databinding.FragmentXiaoMiBinding;
import app.ui.activity.ActivityWebClient;

public final class XiaoMiFragment extends Fragment {

    public static final XiaoMiCompanion Companion = new XiaoMiCompanion();
    private String param1;
    private String param2;
    private final Lazy bindingDelegate;
    /**
     * Starts false. It is set true after the first lookup that finds the package, whichever branch
     * runs, and is never cleared.
     */
    private boolean isXiaoMiCheck;

    private AgentWeb mAgentWeb;


    public XiaoMiFragment() {
        bindingDelegate = LazyKt.lazy(new DeferredProvider(16, XiaoMiFragment.this));
    }

    private static final void onCreateView$lambda$1(XiaoMiFragment xiaoMiFragment, View view) {
        Intrinsics.checkNotNullParameter(xiaoMiFragment, "this$0");
        Activity requireActivity = xiaoMiFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // ACTION_VIEW with an https URI lets the system pick an app to open it, and startActivity
        // throws ActivityNotFoundException if no app can.
        requireActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://sourl.cn/j62R6K")));
    }

    private static final void onCreateView$lambda$3(XiaoMiFragment xiaoMiFragment, View view) {
        Intrinsics.checkNotNullParameter(xiaoMiFragment, "this$0");
        Activity requireActivity = xiaoMiFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        requireActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://sourl.cn/JZmXfc")));
    }

    private final void xiaoMiCheck() {
        // Built on every call but shown only in the global-build case. Because it is not
        // cancelable, it closes only through its button.
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireActivity()).setTitle("温馨提示").setMessage("监测到没有卸载更新，请先卸载更新后使用").setCancelable(false).setPositiveButton("已卸载更新", new ztku.cc.adapter.SimpleDialogClickListener(2, this)).create();
        Intrinsics.checkNotNullExpressionValue(dialog, "MaterialAlertDialogBuild\u2026  }\n            .create()");
        dialog.dismiss();
        try {
            // The PackageInfoFlags overload exists only from API 33, so older releases use the
            // int-flags form. A missing package throws NameNotFoundException, which the catch
            // below handles.
            String versionName = (Build.VERSION.SDK_INT >= 33 ? requireActivity().getPackageManager().getPackageInfo("com.android.thememanager", PackageManager.PackageInfoFlags.of(0)) : requireActivity().getPackageManager().getPackageInfo("com.android.thememanager", 0)).versionName;
            Intrinsics.checkNotNullExpressionValue(versionName, "packageInfo.versionName");
            // A global build of the theme manager asks once for its updates to be uninstalled
            if (StringsKt.contains(versionName, "-global", false) && !this.isXiaoMiCheck) {
                dialog.show();
            } else {
                // A non-global build, or a check already done, just marks the check as finished.
                dialog.dismiss();
                this.isXiaoMiCheck = true;
            }
            // Reached with a false flag only in the global case, since the else branch sets it
            // true. Trace: a versionName containing -global on the first resume shows the dialog
            // and also opens the app-details page with a toast. A later resume finds the flag true
            // and does neither.
            if (!this.isXiaoMiCheck) {
                this.isXiaoMiCheck = true;
                Activity requireActivity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package: URI tells the app-details settings screen which app to show.
                intent.setData(Uri.parse("package:" + "com.android.thememanager"));
                requireActivity.startActivity(intent);
                FragmentActivity requireActivity2 = requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(requireActivity2, "请点击下面的“卸载更新”以便您使用仿苹果主题", 0).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves the flag false, so the lookup runs again on the next
            // resume.
            e.printStackTrace();
        }
    }

    /**
     * Same settings jump and toast as the global branch of xiaoMiCheck. Its signature matches a
     * dialog click callback, with the fragment passed in.
     */
    private static final void xiaoMiCheck$lambda$4(XiaoMiFragment xiaoMiFragment, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(xiaoMiFragment, "this$0");
        Activity requireActivity = xiaoMiFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + "com.android.thememanager"));
        requireActivity.startActivity(intent);
        FragmentActivity requireActivity2 = xiaoMiFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
        Toast.makeText(requireActivity2, "请点击下面的“卸载更新”以便您使用仿苹果主题", 0).show();
    }

    private final FragmentXiaoMiBinding getBinding() {
        return (FragmentXiaoMiBinding) this.bindingDelegate.getValue();
    }

    public static final XiaoMiFragment newInstance(String param1, String param2) {
        return XiaoMiCompanion.newInstance(param1, param2);
    }

    /**
     * requireActivity throws if the fragment is detached when the click arrives.
     */
    private static final void onCreateView$lambda$2(XiaoMiFragment xiaoMiFragment, View view) {
        Intrinsics.checkNotNullParameter(xiaoMiFragment, "this$0");
        FragmentActivity requireActivity = xiaoMiFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        DownloadHelper.startDownload(requireActivity, "https://y.17ir.cn/jFsI", "xiaomi", null, 12);
    }

    /**
     * These bridges forward to the private handlers so that listener objects outside this class
     * can call them. openUpdateGuide and openTutorialPage open different links.
     */
    public static void openUpdateGuide(XiaoMiFragment fragment, View view) {
        onCreateView$lambda$1(fragment, view);
    }

    public static void startDownload(XiaoMiFragment fragment, View view) {
        onCreateView$lambda$2(fragment, view);
    }

    public static void openTutorialPage(XiaoMiFragment fragment, View view) {
        onCreateView$lambda$3(fragment, view);
    }

    public static void onUpdateUninstalled(XiaoMiFragment fragment, DialogInterface dialogInterface, int i) {
        xiaoMiCheck$lambda$4(fragment, dialogInterface, i);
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
        // Animates, on the next frame, layout changes such as the web view being added.
        TransitionManager.beginDelayedTransition(getBinding().getRoot(), new AutoTransition());
        getBinding().bt1.setOnClickListener(new XiaoMiClickListener(this, 0));
        getBinding().bt2.setOnClickListener(new XiaoMiClickListener(this, 1));
        getBinding().bt3.setOnClickListener(new XiaoMiClickListener(this, 2));
        // -1 is MATCH_PARENT for both width and height.
        AgentWeb agentWeb = AgentWeb.with(this).setAgentWebParent(getBinding().linear, new LinearLayout.LayoutParams(-1, -1)).useDefaultIndicator(ContextCompat.getColor(requireContext(), R.color.green)).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW).setWebViewClient(new ActivityWebClient(8)).createAgentWeb().go("https://sourl.cn/4PHBjG");
        Intrinsics.checkNotNullExpressionValue(agentWeb, "with(this)\n            .\u2026https://sourl.cn/4PHBjG\")");
        mAgentWeb = agentWeb;
        return getBinding().getRoot();
    }

    @Override
    public void onResume() {
        // Running the check in onResume means that coming back from the settings screen runs it
        // again, this time with the flag already set.
        super.onResume();
        xiaoMiCheck();
    }
}

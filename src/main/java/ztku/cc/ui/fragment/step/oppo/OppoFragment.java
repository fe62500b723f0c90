/*
 * One OPPO step page: four buttons above an AgentWeb view that loads the same address the fourth
 * button's dialog shows. The buttons start a download, call Oppo2Fragment's uninstallThemeStore
 * and openAppSettings helpers, and open that dialog. onCreate copies the arguments into fields,
 * and onCreateView wires the buttons and builds the web view each time the view is created. The
 * binding comes into being on the first getBinding() call.
 */
package ztku.cc.ui.fragment.step.oppo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

import factories.DeferredProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.download.DownloadHelper;
import app.main.DialogClickDispatcher;
import app.main.R;
import app.steps.ConfirmInputListener;
import app.ui.activity.ActivityWebClient;
import ztku.cc.databinding.FragmentOneOppoBinding;

/**
 * OPPO step page for Android 11 and later (model oppo4): four buttons above the tutorial page.
 */
public final class OppoFragment extends Fragment {
    /**
     * A raw kotlin.Lazy, so getBinding() has to cast its value; the DeferredProvider runs once and
     * the same binding is returned afterward.
     */
    private final Lazy bindingDelegate = LazyKt.lazy(new DeferredProvider(12, this));
    private String param1;
    private String param2;
    private AgentWeb mAgentWeb;

    private FragmentOneOppoBinding getBinding() {
        return (FragmentOneOppoBinding) this.bindingDelegate.getValue();
    }

    /**
     * Uses the same argument keys as StepFragment's newInstance; StepFragment's pages() builds
     * this page this way for model oppo4.
     */
    public static OppoFragment newInstance(String param1, String param2) {
        OppoFragment fragment = new OppoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Dialog button: opens the link.
    public static void onUrlClick(OppoFragment fragment, String url, DialogInterface dialog, int which) {
        // Starts whatever activity handles ACTION_VIEW for the parsed URL; with none installed,
        // startActivity throws ActivityNotFoundException. The dialog and which arguments are not
        // used.
        fragment.requireActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are absent only when the fragment was built without newInstance; the fields
        // then stay null.
        if (args != null) {
            this.param1 = args.getString("param1");
            this.param2 = args.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each listener resolves the activity when clicked rather than now, so a click after the
        // fragment is detached throws IllegalStateException from requireActivity(). The download
        // call hands over a ConfirmInputListener bound to this fragment.
        getBinding().bt1.setOnClickListener(view -> DownloadHelper.startDownload(requireActivity(), "http://y.17ir.cn/qigS", null, new ConfirmInputListener(11, this), 6));
        getBinding().bt2.setOnClickListener(view -> Oppo2Fragment.uninstallThemeStore(requireActivity()));
        getBinding().bt3.setOnClickListener(view -> Oppo2Fragment.openAppSettings(this));
        // The dialog's message is the address the web view also loads; its positive button hands
        // this fragment and that address to DialogClickDispatcher.
        getBinding().bt4.setOnClickListener(view -> new MaterialAlertDialogBuilder(requireActivity()).setTitle("教程").setMessage("https://sourl.cn/5BwxFe").setPositiveButton("确定", new DialogClickDispatcher(5, this, "https://sourl.cn/5BwxFe")).show());
        // The -1, -1 layout params are MATCH_PARENT, so the web view fills the linear container.
        // The progress indicator takes the app's green color, and the AgentWeb returned by go() is
        // kept in mAgentWeb.
        this.mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(getBinding().linear, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(ContextCompat.getColor(requireContext(), R.color.green))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .setWebViewClient(new ActivityWebClient(5))
                .createAgentWeb()
                .go("https://sourl.cn/5BwxFe");
        // Returns the root of the lazily built binding, the tree holding the four buttons wired
        // above.
        return getBinding().getRoot();
    }
}

/*
 * Plain fragment that inflates a fixed layout and keeps two string arguments passed in at
 * creation.
 */
package ztku.cc.ui.fragment.step.vivo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import holder.EmptyHolder;

import kotlin.jvm.internal.Intrinsics;

import app.main.R;

public final class ThreeFragment extends Fragment {

    public static final EmptyHolder Companion = new EmptyHolder();
    private String param1;
    private String param2;

    /**
     * Both values must be non-null, or Intrinsics throws before anything is built. They travel in
     * the arguments bundle so the framework restores them when it recreates the fragment.
     */
    public static final ThreeFragment newInstance(String param1, String param2) {
        Intrinsics.checkNotNullParameter(param1, "param1");
        Intrinsics.checkNotNullParameter(param2, "param2");
        ThreeFragment threeFragment = new ThreeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);
        threeFragment.setArguments(bundle);
        return threeFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // A fragment made without newInstance has no arguments, which leaves both fields null.
        if (arguments != null) {
            this.param1 = arguments.getString("param1");
            this.param2 = arguments.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_three, container, false);
    }
}

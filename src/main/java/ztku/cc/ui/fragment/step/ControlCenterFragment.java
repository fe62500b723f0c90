/*
 * Fragment whose view is a lazily created FragmentControlCenterBinding root. newInstance stores
 * two strings in the arguments, which nothing here reads.
 */
package ztku.cc.ui.fragment.step;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import factories.DeferredProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import ztku.cc.databinding.FragmentControlCenterBinding;

/**
 * A step page that no model leads to; the tree holds no content for it, so it only shows its layout.
 */
public final class ControlCenterFragment extends Fragment {
    /**
     * The binding is built on first getValue, through DeferredProvider with the code 7 and this
     * fragment. After that the same binding is returned for the fragment's whole life.
     */
    private final Lazy bindingDelegate = LazyKt.lazy(new DeferredProvider(7, this));

    private FragmentControlCenterBinding getBinding() {
        return (FragmentControlCenterBinding) this.bindingDelegate.getValue();
    }

    /**
     * The arguments survive fragment re-creation under the keys param1 and param2.
     */
    public static ControlCenterFragment newInstance(String param1, String param2) {
        ControlCenterFragment fragment = new ControlCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call to getBinding creates the binding here.
        return getBinding().getRoot();
    }
}

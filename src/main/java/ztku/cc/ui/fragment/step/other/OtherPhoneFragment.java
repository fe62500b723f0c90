/*
 * Gives only its inflated layout: newInstance stores two strings under param1 and param2, and
 * onCreateView hands back the root of a binding made by DeferredProvider on first access. No code
 * here reads those arguments back or wires any view.
 */
package ztku.cc.ui.fragment.step.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import factories.DeferredProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import ztku.cc.databinding.FragmentOtherPhoneBinding;

/**
 * A step page that no model leads to; the tree holds no content for it, so it only shows its layout.
 */
public final class OtherPhoneFragment extends Fragment {
    /**
     * Evaluated once; every later getBinding() call returns the same binding instance.
     */
    private final Lazy bindingDelegate = LazyKt.lazy(new DeferredProvider(13, this));

    private FragmentOtherPhoneBinding getBinding() {
        return (FragmentOtherPhoneBinding) this.bindingDelegate.getValue();
    }

    public static OtherPhoneFragment newInstance(String param1, String param2) {
        OtherPhoneFragment fragment = new OtherPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call here is what creates the binding, since nothing else calls getBinding().
        return getBinding().getRoot();
    }
}

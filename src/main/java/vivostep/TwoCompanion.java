/*
 * Creates a TwoFragment with a fresh Bundle that holds param1 and param2 under keys of the same
 * names, and sets it as the fragment's arguments before returning it.
 */
package vivostep;

import android.os.Bundle;

import ztku.cc.ui.fragment.step.vivo.TwoFragment;

/**
 * Companion of TwoFragment: builds the fragment with its arguments param1 and param2.
 */
public final class TwoCompanion {

    public static TwoFragment newInstance(String param1, String param2) {
        TwoFragment fragment = new TwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);
        fragment.setArguments(bundle);
        return fragment;
    }
}

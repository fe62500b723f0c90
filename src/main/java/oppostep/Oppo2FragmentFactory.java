package oppostep;

import android.os.Bundle;

import ztku.cc.ui.fragment.step.oppo.Oppo2Fragment;

/**
 * Companion of Oppo2Fragment: builds the fragment with its arguments param1 and param2.
 */
public final class Oppo2FragmentFactory {

    public Oppo2Fragment newInstance(String param1, String param2) {
        Oppo2Fragment fragment = new Oppo2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);
        fragment.setArguments(bundle);
        return fragment;
    }
}

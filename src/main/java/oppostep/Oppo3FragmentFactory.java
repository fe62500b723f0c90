package oppostep;

import android.os.Bundle;

import ztku.cc.ui.fragment.step.oppo.Oppo3Fragment;

/**
 * Companion of Oppo3Fragment: builds the fragment with its arguments param1 and param2.
 */
public final class Oppo3FragmentFactory {

    public Oppo3Fragment newInstance(String param1, String param2) {
        Oppo3Fragment fragment = new Oppo3Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);
        fragment.setArguments(bundle);
        return fragment;
    }
}

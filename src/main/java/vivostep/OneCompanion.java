/*
 * Builds a OneFragment and hands it its two strings through an arguments Bundle under the keys
 * "param1" and "param2"; either string may be null and is stored as given.
 */
package vivostep;

import android.os.Bundle;

import ztku.cc.ui.fragment.step.vivo.OneFragment;

/**
 * Companion of OneFragment: builds the fragment with its arguments param1 and param2.
 */
public final class OneCompanion {

    public static OneFragment newInstance(String param1, String param2) {
        OneFragment fragment = new OneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);
        fragment.setArguments(bundle);
        return fragment;
    }
}

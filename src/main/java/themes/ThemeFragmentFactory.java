package themes;

import android.os.Bundle;

import ztku.cc.ui.fragment.theme.ThemeFragment;

/**
 * Companion of ThemeFragment: builds the fragment with its arguments param1 and param2.
 */
public final class ThemeFragmentFactory {

    public static ThemeFragment newInstance(String param1, String param2) {
        ThemeFragment fragment = new ThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);
        fragment.setArguments(bundle);
        return fragment;
    }
}

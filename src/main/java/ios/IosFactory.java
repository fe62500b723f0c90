package ios;

import android.os.Bundle;

import ztku.cc.ui.fragment.ios.IosFragment;

/**
 * Companion of IosFragment: builds the fragment with its arguments param1 and param2.
 */
public final class IosFactory {

    public static IosFragment create(String param1, String param2) {
        IosFragment fragment = new IosFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);
        fragment.setArguments(bundle);
        return fragment;
    }
}

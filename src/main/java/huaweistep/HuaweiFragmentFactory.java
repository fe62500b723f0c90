/*
 * Uses setArguments rather than constructor parameters because Android re-creates fragments with
 * their no-argument constructor and restores only the arguments bundle.
 */
package huaweistep;

import android.os.Bundle;

import ztku.cc.ui.fragment.step.huawei.HuaweiFragment;

/**
 * Companion of HuaweiFragment: builds the fragment with its arguments param1 and param2.
 */
public final class HuaweiFragmentFactory {

    public HuaweiFragment newInstance(String param1, String param2) {
        HuaweiFragment fragment = new HuaweiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);
        fragment.setArguments(bundle);
        return fragment;
    }
}

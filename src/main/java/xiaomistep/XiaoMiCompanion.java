/*
 * Returns a new XiaoMiFragment whose arguments Bundle carries param1 and param2 under the keys
 * "param1" and "param2". Each call builds a separate fragment and Bundle.
 */
package xiaomistep;

import android.os.Bundle;

import ztku.cc.ui.fragment.step.xiaomi.XiaoMiFragment;

/**
 * Companion of XiaoMiFragment: builds the fragment with its arguments param1 and param2.
 */
public final class XiaoMiCompanion {

    public static XiaoMiFragment newInstance(String param1, String param2) {
        XiaoMiFragment fragment = new XiaoMiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);
        fragment.setArguments(bundle);
        return fragment;
    }
}

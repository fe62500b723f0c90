package xiaomi;

import android.view.View;

import ztku.cc.ui.fragment.step.xiaomi.XiaoMiFragment;

public final class XiaoMiClickListener implements View.OnClickListener {

    public final int index;

    public final XiaoMiFragment fragment;

    /**
     * One listener class serves several views, and index picks which fragment handler runs.
     */
    public XiaoMiClickListener(XiaoMiFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    // Dispatches the click to the fragment handler selected by index.
    @Override
    public final void onClick(View view) {
        // Index 0 calls openUpdateGuide and 1 calls startDownload; every other index, negatives
        // included, calls openTutorialPage.
        switch (this.index) {
            case 0:
                XiaoMiFragment.openUpdateGuide(this.fragment, view);
                return;
            case 1:
                XiaoMiFragment.startDownload(this.fragment, view);
                return;
            default:
                XiaoMiFragment.openTutorialPage(this.fragment, view);
                return;
        }
    }
}

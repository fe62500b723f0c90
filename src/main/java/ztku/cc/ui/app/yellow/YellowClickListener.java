/*
 * Shared click listener that dispatches on an integer kind to a static handler, passing the stored
 * target and the clicked view.
 */
package ztku.cc.ui.app.yellow;

import android.view.View;

import ztku.cc.ui.fragment.step.vivo.TwoFragment;

/**
 * Click listener whose kind picks the handler: 4 is the download button of the vivo step two.
 */
public final class YellowClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Untyped so one listener class can serve several kinds. Each kind casts it to what its
     * handler expects.
     */
    public final Object target;

    public YellowClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
                // For kind 4 the target must be a TwoFragment, or the cast throws a
                // ClassCastException.
                TwoFragment.onButtonClick((TwoFragment) target, view);
                break;
            // Every other kind ignores the click.
            default:
                break;
        }
    }
}

/*
 * One listener type serves three PictureBlurActivity buttons, chosen by the index given at
 * construction: 0 blurs, 1 saves, and any other value resets.
 */
package ui.app;

import android.view.View;

public final class PictureBlurClickListener implements View.OnClickListener {
    public final int index;
    public final PictureBlurActivity activity;

    public PictureBlurClickListener(PictureBlurActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                PictureBlurActivity.onBlurClick(activity, v);
                break;
            case 1:
                PictureBlurActivity.onSaveClick(activity, v);
                break;
            // Out-of-range indexes therefore reset rather than throw.
            default:
                PictureBlurActivity.onResetClick(activity, v);
                break;
        }
    }
}

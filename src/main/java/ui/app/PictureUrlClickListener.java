/*
 * Serves several buttons of PictureUrlActivity with one listener class, where the index fixed at
 * construction picks the handler: 0 back, 1 save, 2 share, and any other value copy.
 */
package ui.app;

import android.view.View;

public final class PictureUrlClickListener implements View.OnClickListener {
    public final PictureUrlActivity activity;
    public final int index;

    public PictureUrlClickListener(PictureUrlActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
        case 0:
            PictureUrlActivity.onBackClick(activity, v);break;
        case 1:
            PictureUrlActivity.onSaveClick(activity, v);break;
        case 2:
            PictureUrlActivity.onShareClick(activity, v);break;
        default:
            PictureUrlActivity.onCopyClick(activity, v);break;
        }
    }
}

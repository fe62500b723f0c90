/*
 * Routes clicks from several views of PicturePixelActivity through one listener class, with the
 * index fixed at construction picking the handler: 0 copy, 1 refresh, anything else share.
 */
package ui.app;

import android.view.View;

public final class PicturePixelClickListener implements View.OnClickListener {
    public final PicturePixelActivity activity;
    public final int index;

    public PicturePixelClickListener(PicturePixelActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
        case 0:
            PicturePixelActivity.onCopyClick(activity, view);break;
        case 1:
            PicturePixelActivity.onRefreshClick(activity, view);break;
        // Any index other than 0 or 1, negatives included, ends up at share.
        default:
            PicturePixelActivity.onShareClick(activity, view);break;
        }
    }
}

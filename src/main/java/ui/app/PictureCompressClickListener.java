/*
 * Maps a click to PictureCompressActivity by the stored index: 0 compresses, 1 previews, and any
 * other value saves.
 */
package ui.app;

import android.view.View;

public final class PictureCompressClickListener implements View.OnClickListener {
    public final int index;
    public final PictureCompressActivity activity;

    public PictureCompressClickListener(PictureCompressActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                PictureCompressActivity.onCompressClick(activity, v);
                break;
            case 1:
                PictureCompressActivity.onPreviewClick(activity, v);
                break;
            // Save is the catch-all branch, so indexes above 1 and negatives all save.
            default:
                PictureCompressActivity.onSaveClick(activity, v);
                break;
        }
    }
}

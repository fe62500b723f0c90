/*
 * Serves two PhotoViewActivity buttons with one listener class: index 0 calls onSave and any other
 * index calls onShare. Both are passed the activity, the text string stored at construction and
 * the clicked view.
 */
package app.ui.activity;

import android.view.View;

public final class PhotoViewClickListener implements View.OnClickListener {
    public final int index;
    public final PhotoViewActivity activity;
    public final String text;

    public PhotoViewClickListener(PhotoViewActivity photoViewActivity, String str, int i) {
        this.index = i;
        this.activity = photoViewActivity;
        this.text = str;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        String str = this.text;
        PhotoViewActivity photoViewActivity = this.activity;
        switch (i) {
            case 0:
                PhotoViewActivity.onSave(photoViewActivity, str, view);
                return;
            default:
                PhotoViewActivity.onShare(photoViewActivity, str, view);
                return;
        }
    }
}

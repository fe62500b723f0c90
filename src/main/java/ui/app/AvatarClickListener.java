/*
 * Dispatches a click to an AvatarMakeActivity handler chosen by kind: 0 calls onPickImage, 1 calls
 * onSaveImage, and any other value calls onShareImage, each receiving the activity and the clicked
 * view.
 */
package ui.app;

import android.view.View;

public final class AvatarClickListener implements View.OnClickListener {
    public final int kind;
    public final AvatarMakeActivity activity;

    public AvatarClickListener(AvatarMakeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 ->
                    AvatarMakeActivity.onPickImage(activity, v);
            case 1 ->
                    AvatarMakeActivity.onSaveImage(activity, v);
            default ->
                    AvatarMakeActivity.onShareImage(activity, v);
        }
    }
}

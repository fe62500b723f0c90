/*
 * Dispatches a click to a BiliBiliActivity handler chosen by kind: 0 calls onLogin, 1 calls
 * onDownload, and any other value falls through to onOpenVideo, passing the activity and the
 * clicked view.
 */
package ui.app;

import android.view.View;

public final class BiliBiliClickListener implements View.OnClickListener {
    public final int kind;
    public final BiliBiliActivity activity;

    public BiliBiliClickListener(BiliBiliActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 ->
                    BiliBiliActivity.onLogin(activity, v);
            case 1 ->
                    BiliBiliActivity.onDownload(activity, v);
            default ->
                    BiliBiliActivity.onOpenVideo(activity, v);
        }
    }
}

/*
 * Dispatches a click to a RubbishActivity handler chosen by kind: 0 calls clearAll, and every
 * other value calls clearSelected, each receiving the activity and the clicked view.
 */
package ui.app;

import android.view.View;

public final class RubbishClickListener implements View.OnClickListener {
    public final int kind;
    public final RubbishActivity activity;

    public RubbishClickListener(RubbishActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 ->
                    RubbishActivity.clearAll(activity, v);
            default ->
                    RubbishActivity.clearSelected(activity, v);
        }
    }
}

/*
 * Routes a click to one of two CollectActivity handlers chosen by kind: 0 calls onCollect, and any
 * other value calls onUncollect, passing the activity and the clicked view.
 */
package ui.app;

import android.view.View;

public final class CollectClickListener implements View.OnClickListener {
    public final int kind;
    public final CollectActivity activity;

    public CollectClickListener(CollectActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 ->
                    CollectActivity.onCollect(activity, v);
            default ->
                    CollectActivity.onUncollect(activity, v);
        }
    }
}

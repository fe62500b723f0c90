package ui.app;

import android.view.View;

/**
 * One listener serves three buttons: 0 queries, 1 clears, and any other value copies, so an
 * out-of-range index acts as copy.
 */
public final class PhoneAttributionClickListener implements View.OnClickListener {
    public final int index;
    public final PhoneAttributionActivity activity;

    public PhoneAttributionClickListener(PhoneAttributionActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                PhoneAttributionActivity.onQueryClick(activity, v);
                break;
            case 1:
                PhoneAttributionActivity.onClearClick(activity, v);
                break;
            default:
                PhoneAttributionActivity.onCopyClick(activity, v);
                break;
        }
    }
}

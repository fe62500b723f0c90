package ui.app;

import android.view.View;

/**
 * One listener serves three buttons: 0 goes back, 1 queries, and any other value copies, so an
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
                PhoneAttributionActivity.performBackClick(activity, v);
                break;
            case 1:
                PhoneAttributionActivity.performSearchClick(activity, v);
                break;
            default:
                PhoneAttributionActivity.performCopyClick(activity, v);
                break;
        }
    }
}

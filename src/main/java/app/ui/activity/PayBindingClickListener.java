/*
 * Lets one click listener class serve several PayActivity views, picking the handler by the index
 * fixed at construction: 0 goes to onPayClick, 1 to onPayCancel and any other value to onPayOther.
 * Each handler receives the activity, the ActivityPayBinding captured with it, and the clicked
 * view.
 */
package app.ui.activity;

import android.view.View;

import ztku.cc.databinding.ActivityPayBinding;

public final class PayBindingClickListener implements View.OnClickListener {
    public final int index;
    public final PayActivity activity;
    public final ActivityPayBinding binding;

    public PayBindingClickListener(PayActivity payActivity, ActivityPayBinding activityPayBinding, int i) {
        this.index = i;
        this.activity = payActivity;
        this.binding = activityPayBinding;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        ActivityPayBinding activityPayBinding = this.binding;
        PayActivity payActivity = this.activity;
        switch (i) {
            case 0:
                PayActivity.onPayClick(payActivity, activityPayBinding, view);
                return;
            case 1:
                PayActivity.onPayCancel(payActivity, activityPayBinding, view);
                return;
            default:
                PayActivity.onPayOther(payActivity, activityPayBinding, view);
                return;
        }
    }
}

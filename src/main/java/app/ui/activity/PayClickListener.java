/*
 * Routes clicks to one of PayActivity's static handlers, chosen by the index given at
 * construction: 0 calls onWechatPay, 1 onAlipayPay, 2 onClose, and any other value, negative ones
 * included, onBack.
 */
package app.ui.activity;

import android.view.View;

public final class PayClickListener implements View.OnClickListener {
    public final int index;
    public final PayActivity activity;

    public PayClickListener(PayActivity payActivity, int i) {
        this.index = i;
        this.activity = payActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        PayActivity payActivity = this.activity;
        switch (i) {
            case 0:
                PayActivity.onWechatPay(payActivity, view);
                return;
            case 1:
                PayActivity.onAlipayPay(payActivity, view);
                return;
            case 2:
                PayActivity.onClose(payActivity, view);
                return;
            default:
                PayActivity.onBack(payActivity, view);
                return;
        }
    }
}

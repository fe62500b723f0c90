/*
 * Dispatches a click to a Base64Activity handler chosen by kind: 0 calls onEncode, 1 onDecode, 2
 * onCopy, and any other value, negatives included, calls onClear, each with the activity and the
 * clicked view.
 */
package ui.app;

import android.view.View;

public final class Base64ClickListener implements View.OnClickListener {
    public final int kind;
    public final Base64Activity activity;

    public Base64ClickListener(Base64Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 ->
                    Base64Activity.onEncode(activity, v);
            case 1 ->
                    Base64Activity.onDecode(activity, v);
            case 2 ->
                    Base64Activity.onCopy(activity, v);
            default ->
                    Base64Activity.onClear(activity, v);
        }
    }
}

/*
 * Dispatches clicks to DateCalculatorActivity by the type fixed at construction. Type 0 goes to
 * onStartDateClick, 1 to onEndDateClick, 2 to onCalculateClick, and any other value to
 * onClearClick, each given the activity and the clicked view.
 */
package ui.app;

import android.view.View;

public final class DateCalculatorClickListener implements View.OnClickListener {

    public final DateCalculatorActivity activity;
    public final int type;

    public DateCalculatorClickListener(DateCalculatorActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                DateCalculatorActivity.onStartDateClick(activity, view);
                return;
            case 1:
                DateCalculatorActivity.onEndDateClick(activity, view);
                return;
            case 2:
                DateCalculatorActivity.onCalculateClick(activity, view);
                return;
            default:
                DateCalculatorActivity.onClearClick(activity, view);
                return;
        }
    }
}

package ui.app;

import android.view.View;

/**
 * type 0 picks the start date, 1 the end date and 2 calculates. Every other value, including
 * negatives, clears.
 */
public final class DateCalculatorClickListener implements View.OnClickListener {

    public final DateCalculatorActivity activity;
    public final int type;

    public DateCalculatorClickListener(DateCalculatorActivity dateCalculatorActivity,int i) {
        this.type = i;
        this.activity = dateCalculatorActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        DateCalculatorActivity dateCalculatorActivity = this.activity;
        switch (i) {
            case 0:
                DateCalculatorActivity.onStartDateClick(dateCalculatorActivity, view);
                return;
            case 1:
                DateCalculatorActivity.onEndDateClick(dateCalculatorActivity, view);
                return;
            case 2:
                DateCalculatorActivity.onCalculateClick(dateCalculatorActivity, view);
                return;
            default:
                DateCalculatorActivity.onClearClick(dateCalculatorActivity, view);
                return;
        }
    }
}

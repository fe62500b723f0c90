package ui.app;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;

/**
 * type 0, 1 and 2 go to the date calculator's start, end and target handlers. Any other value
 * treats the activity as HistoryActivity.
 */
public final class DatePickerCallback implements DatePickerDialog.OnDateSetListener {

    public final AppCompatActivity activity;
    public final int type;

    public DatePickerCallback(AppCompatActivity appCompatActivity,int i) {
        this.type = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        int i4 = this.type;
        AppCompatActivity appCompatActivity = this.activity;
        // The activity's class must match type, or the cast fails. i2 is the picker's zero-based
        // month and is passed through unchanged.
        switch (i4) {
            case 0:
                DateCalculatorActivity.onStartDateSet((DateCalculatorActivity) appCompatActivity, datePicker, i, i2, i3);
                return;
            case 1:
                DateCalculatorActivity.onEndDateSet((DateCalculatorActivity) appCompatActivity, datePicker, i, i2, i3);
                return;
            case 2:
                DateCalculatorActivity.onTargetDateSet((DateCalculatorActivity) appCompatActivity, datePicker, i, i2, i3);
                return;
            default:
                HistoryActivity.onHistoryDateSet((HistoryActivity) appCompatActivity, datePicker, i, i2, i3);
                return;
        }
    }
}

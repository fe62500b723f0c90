/*
 * Forwards a picked date to the screen that asked for it. Types 0, 1 and 2 deliver it to
 * DateCalculatorActivity as the start, end or target date, and any other type sends it to
 * HistoryActivity. The picker, year, month and day pass through as given. The activity is held as
 * AppCompatActivity so one class can serve both screens.
 */
package ui.app;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;

public final class DatePickerCallback implements DatePickerDialog.OnDateSetListener {

    /**
     * Cast to the concrete screen only when a date arrives.
     */
    public final AppCompatActivity activity;
    public final int type;

    public DatePickerCallback(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The activity's class must match type, or the cast fails. month is zero-based, as the
        // picker gives it, and is passed through unchanged.
        switch (type) {
            case 0:
                DateCalculatorActivity.onStartDateSet((DateCalculatorActivity) activity, datePicker, year, month, dayOfMonth);
                return;
            case 1:
                DateCalculatorActivity.onEndDateSet((DateCalculatorActivity) activity, datePicker, year, month, dayOfMonth);
                return;
            case 2:
                DateCalculatorActivity.onTargetDateSet((DateCalculatorActivity) activity, datePicker, year, month, dayOfMonth);
                return;
            default:
                HistoryActivity.onHistoryDateSet((HistoryActivity) activity, datePicker, year, month, dayOfMonth);
                return;
        }
    }
}

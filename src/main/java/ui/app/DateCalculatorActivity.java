/*
 * Lets the user pick a start date and an end date in DatePickerDialogs, stores each as a Calendar
 * at midnight and shows it on its button, then prints both dates and the absolute number of days
 * between them in a card. The four buttons route through DateCalculatorClickListener instances
 * built with codes 0 to 3. The picker callbacks carry a type and land in onStartDateSet or
 * onEndDateSet. The two Calendar fields are the only state: calculate reads them, and clear sets
 * them back to null.
 */
package ui.app;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import app.main.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期计算器: pick a start and an end date; calculate shows the days between them.
 */
public class DateCalculatorActivity extends AppCompatActivity {
    ViewGroup root;
    View card;
    TextView textView;
    Button startButton;
    Button endButton;
    /**
     * Both dates are null until picked and again after clear, and calculate refuses to run while
     * either one is null.
     */
    private Calendar startDate;
    private Calendar endDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_calculator);
        root = findViewById(R.id.root);
        card = findViewById(R.id.card);
        textView = findViewById(R.id.textView);
        startButton = findViewById(R.id.start);
        endButton = findViewById(R.id.end);
        ToolScreen.setUp(this, R.string.date_calculate);
        startButton.setOnClickListener(new DateCalculatorClickListener(this, 0));
        endButton.setOnClickListener(new DateCalculatorClickListener(this, 1));
        findViewById(R.id.calculate).setOnClickListener(new DateCalculatorClickListener(this, 2));
        findViewById(R.id.clear).setOnClickListener(new DateCalculatorClickListener(this, 3));
    }

    private static void pick(DateCalculatorActivity activity, Calendar shown, int type) {
        // The picker reopens on the date already chosen, or on today when nothing has been picked
        // yet.
        Calendar c = shown != null ? shown : Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerCallback(activity, type),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private static Calendar date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time of day, so every stored date sits at 00:00:00.000 local
        // time and the day difference stays whole; month is zero-based, as DatePicker supplies it.
        c.clear();
        c.set(year, month, day);
        return c;
    }

    private static String format(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.getTime());
    }

    public static void onStartDateClick(DateCalculatorActivity activity, View view) {
        pick(activity, activity.startDate, 0);
    }

    public static void onEndDateClick(DateCalculatorActivity activity, View view) {
        pick(activity, activity.endDate, 1);
    }

    public static void onCalculateClick(DateCalculatorActivity activity, View view) {
        if (activity.startDate == null || activity.endDate == null) {
            Toast.makeText(activity, "请先选择开始日期和结束日期", Toast.LENGTH_SHORT).show();
            return;
        }
        // The millisecond span is divided by 86400000 (milliseconds per day) and rounded, so a
        // 23-hour span across a daylight-saving change (82800000 ms, about 0.958) still counts as
        // 1 day; a negative count, from an end date before the start date, is shown through
        // Math.abs.
        long days = Math.round((activity.endDate.getTimeInMillis() - activity.startDate.getTimeInMillis()) / 86400000.0);
        ToolScreen.show(activity.root, activity.card);
        activity.textView.setText(format(activity.startDate) + " 至 " + format(activity.endDate) + "\n相差 " + Math.abs(days) + " 天");
    }

    public static void onClearClick(DateCalculatorActivity activity, View view) {
        activity.startDate = null;
        activity.endDate = null;
        // Clearing also puts back the buttons' hard-coded labels, which onStartDateSet and
        // onEndDateSet had replaced with dates.
        activity.startButton.setText("开始日期");
        activity.endButton.setText("结束日期");
        ToolScreen.hide(activity.root, activity.card);
    }

    public static void onStartDateSet(DateCalculatorActivity activity, DatePicker picker, int year, int month, int day) {
        activity.startDate = date(year, month, day);
        activity.startButton.setText(format(activity.startDate));
    }

    public static void onEndDateSet(DateCalculatorActivity activity, DatePicker picker, int year, int month, int day) {
        activity.endDate = date(year, month, day);
        activity.endButton.setText(format(activity.endDate));
    }

    // No control of this screen picks a target date; it is taken as the end date
    public static void onTargetDateSet(DateCalculatorActivity activity, DatePicker picker, int year, int month, int day) {
        onEndDateSet(activity, picker, year, month, day);
    }
}

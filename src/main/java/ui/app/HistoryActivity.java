/*
 * Shows historical events for a month and day, starting with today, and reloads when a new date is
 * picked. onHistoryDateSet is the single entry point: it stores the date, updates the button label
 * and shows the loading dialog. It then requests the list and, when the reply arrives, replaces
 * the adapter with one built from the parsed JSON. The date picker opens at the last stored date
 * and calls back into the same method.
 */
package ui.app;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import app.http.HttpRequest;
import app.main.R;
import app.media.MediaUtils;
import app.ui.alerter.ErrorDialog;
import app.utils.AppUtils;

/** 历史上的今天: the events of a day (today at first; the date button picks another). */
public class HistoryActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearLayout root;
    public MaterialButton button1;
    public RecyclerView rv;
    /**
     * month0 is zero-based as in Calendar, so one is added for display and for the query.
     */
    public int year, month0, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        toolbar = findViewById(R.id.toolbar);
        root = findViewById(R.id.root);
        button1 = findViewById(R.id.button1);
        rv = findViewById(R.id.rv);
        PictureTools.toolbar(this, toolbar, R.string.history);
        rv.setLayoutManager(new LinearLayoutManager(this));
        Calendar today = Calendar.getInstance();
        // The dialog opens at the date stored by the last onHistoryDateSet call, not at the
        // original date.
        button1.setOnClickListener(v -> new DatePickerDialog(this, new DatePickerCallback(this, 3), year, month0, day).show());
        // The first load uses today's date; the picker argument is null because no dialog is
        // involved.
        onHistoryDateSet(this, null, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    public static void onHistoryDateSet(HistoryActivity act, DatePicker picker, int year, int month0, int day) {
        act.year = year;
        act.month0 = month0;
        act.day = day;
        // For example, month0 = 0 and day = 5 show and request month 1, day 5.
        act.button1.setText(act.getString(R.string.history_date, month0 + 1, day));
        AppUtils.hideKeyboardAndShowLoading(act);
        HttpRequest request = HttpRequest.create(act, "https://tools.example/history?month=" + (month0 + 1) + "&day=" + day);
        request.addHeader("Charset", "UTF-8");
        request.callback = new MediaUtils() {
            @Override
            public void onError(String body, Exception e) {
                AppUtils.loadingDialog.dismiss();
                try {
                    if (e != null) throw e;
                    // Parsed into a list of string-keyed maps, with JSON numbers arriving as
                    // Double.
                    ArrayList<HashMap<String, Object>> list = new Gson().fromJson(body, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                    app.utils.Helpers.beginDelayedTransition(act.root);
                    // Each load builds a new adapter, replacing the previous day's list.
                    act.rv.setAdapter(act.new Recyclerview1Adapter(list));
                } catch (Exception ex) {
                    ErrorDialog dialog = com.tapadoo.alerter.Alerter.create(act);
                    dialog.setTitle(R.string.error_title);
                    dialog.setMessage(R.string.obtain_failed);
                    dialog.setColor(act.getResources().getColor(R.color.alert_error));
                    dialog.show();
                }
            }
        };
        request.execute();
    }

    public class Recyclerview1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<HashMap<String, Object>> _data;

        public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> data) {
            _data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // A Double year such as 1949.0 is shown as "1949", any other value through
            // String.valueOf, and a missing year as "null".
            Object year = _data.get(position).get("year");
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(year instanceof Double ? String.valueOf(((Double) year).intValue()) : String.valueOf(year));
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(String.valueOf(_data.get(position).get("title")));
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }
    }
}

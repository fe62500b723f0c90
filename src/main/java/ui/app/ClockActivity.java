/*
 * Shows a running clock. tick redraws the time and date, then reposts itself one second later.
 * onResume starts the cycle and onPause removes it, so nothing updates while the screen is hidden.
 */
package ui.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.main.R;

/** 全屏时钟: the current time and date, updated every second while the screen shows. */
public class ClockActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView timeView;
    public TextView dateView;
    /**
     * The handler is bound to the main looper, so tick runs on the UI thread and may update views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTime();
            // The delay counts from the end of each redraw, so updates come roughly one second
            // apart.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
        toolbar = findViewById(R.id.toolbar);
        timeView = findViewById(R.id.timeView);
        dateView = findViewById(R.id.dateView);
        toolbar.setTitle(getString(R.string.clock));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void showTime() {
        Date now = new Date(System.currentTimeMillis());
        // HH is the 24-hour clock. EEEE is the full weekday name in the default locale.
        timeView.setText(new SimpleDateFormat("HH:mm:ss").format(now));
        dateView.setText(new SimpleDateFormat("yyyy-MM-dd EEEE").format(now));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first tick is posted at once, so the time appears without waiting a second.
        handler.post(tick);
    }

    @Override
    protected void onPause() {
        // Without this removal, tick would keep reposting itself after the screen is left.
        handler.removeCallbacks(tick);
        super.onPause();
    }
}

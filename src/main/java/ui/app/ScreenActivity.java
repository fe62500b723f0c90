/*
 * Shows the display's pixel size, density, dpi and refresh rate in one text view, read once in
 * onCreate. getRealMetrics gives the size of the whole display, including the areas taken by the
 * system bars, and the values fill the screen_info format string in the order width, height,
 * density, densityDpi, refresh rate.
 */
package ui.app;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.main.R;

/** Screen parameters: size in px, density, dpi and refresh rate. */
public class ScreenActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        toolbar = findViewById(R.id.toolbar);
        textView = findViewById(R.id.textView);
        toolbar.setTitle(getString(R.string.resolution));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics rather than getMetrics, so the height does not shrink by the status and
        // navigation bars.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        float refreshRate = getWindowManager().getDefaultDisplay().getRefreshRate();
        textView.setText(getString(R.string.screen_info, metrics.widthPixels, metrics.heightPixels,
                metrics.density, metrics.densityDpi, refreshRate));
    }
}

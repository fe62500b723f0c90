/*
 * Shows the strength of the magnetic field as one rounded number, refreshed at UI rate while the
 * screen is in front. The listener is registered in onResume and removed in onPause, so no
 * readings arrive while the screen is hidden. On a device without a magnetic-field sensor nothing
 * is registered and the text never changes.
 */
package ui.app;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.main.R;

/** 金属探测器: shows the magnetic field strength in µT; metal nearby raises it. */
public class MetalDetectionActivity extends AppCompatActivity implements SensorEventListener {
    public Toolbar toolbar;
    public TextView textView;
    private SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metal_detection);
        toolbar = findViewById(R.id.toolbar);
        textView = findViewById(R.id.textView);
        toolbar.setTitle(getString(R.string.metal_detection));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The three axis readings are combined into the length of the field vector,
        // sqrt(x²+y²+z²). For example (30, 40, 0) gives 50. Math.round on a double yields a long,
        // so a whole number is shown.
        float x = event.values[0], y = event.values[1], z = event.values[2];
        textView.setText(String.valueOf(Math.round(Math.sqrt(x * x + y * y + z * z))));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

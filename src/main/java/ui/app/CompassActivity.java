/*
 * Shows a compass. While the screen is resumed, CompassSensorListener receives orientation
 * readings. The static accessors expose the dial, the eight direction names and the label view.
 * update stores the heading and writes both text views. Registering in onResume and unregistering
 * in onPause keeps the sensor listener off while the screen is hidden.
 */
package ui.app;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.main.R;
import ztku.cc.ui.app.widget.CompassView;

/** 指南针: the heading from the orientation sensor turns the dial; the label names the direction. */
public class CompassActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public CompassView compassView;
    public TextView labelView;
    public TextView degreeView;
    /**
     * The eight names run clockwise, starting from 北.
     */
    private final String[] directions = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    /**
     * The label shows 北 until setDirection changes it.
     */
    private String direction = "北";
    private float degree;
    private SensorManager sensorManager;
    private CompassSensorListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        toolbar = findViewById(R.id.toolbar);
        compassView = findViewById(R.id.compassView);
        labelView = findViewById(R.id.labelView);
        degreeView = findViewById(R.id.degreeView);
        toolbar.setTitle(getString(R.string.compass));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        listener = new CompassSensorListener(this, 1);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onResume() {
        super.onResume();
        // This uses the deprecated orientation sensor. On a device without it, nothing registers
        // and the labels keep their initial text.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        // Unregistering here stops readings while the screen is hidden. onResume registers again.
        sensorManager.unregisterListener(listener);
        super.onPause();
    }

    public static CompassView getCompassView(CompassActivity act) {
        return act.compassView;
    }

    public static String[] getDirections(CompassActivity act) {
        return act.directions;
    }

    public static void setDirection(CompassActivity act, String direction) {
        act.direction = direction;
    }

    public static TextView getLabelView(CompassActivity act) {
        return act.labelView;
    }

    /** The direction and the heading, e.g. "东 100°". */
    public static String getLabel(CompassActivity act) {
        // The heading is rounded to a whole degree. Direction 东 with degree 99.6 gives "东 100°".
        return act.direction + " " + Math.round(act.degree) + "°";
    }

    public static void update(CompassActivity act, float degree) {
        act.degree = degree;
        // labelView reads the stored direction through getLabel, so setDirection must be called
        // before update for the label to match the new heading.
        act.degreeView.setText(Math.round(degree) + "°");
        act.labelView.setText(getLabel(act));
    }
}

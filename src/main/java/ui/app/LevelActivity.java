/*
 * Drives a bubble level by combining accelerometer and magnetometer readings into a rotation
 * matrix, turning it into orientation angles, and positioning a bubble inside a circular
 * LevelView. Pitch and roll are also shown as whole degrees in two text views. onCreate must run
 * first so the views and sensor manager exist; sensors are registered in onResume and unregistered
 * in onPause and onStop. The latest reading from each sensor is kept in fields, so every event
 * recomputes orientation from both.
 */
package ui.app;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import app.main.R;
import ztku.cc.databinding.ActivityLevelBinding;
import ztku.cc.ui.app.widget.LevelView;

public class LevelActivity extends AppCompatActivity implements SensorEventListener {

    private LevelView levelView;
    private TextView tvVert, tvHorz;

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    /**
     * Holds the latest accelerometer reading, cloned from each event so later events cannot alter
     * it.
     */
    private float[] accValues = new float[3];
    private float[] magValues = new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] values = new float[3];

    private void onAngleChanged(float roll, float pitch, float azimuth) {
        float r, r0, x, y;
        levelView.rollAngle = roll;
        levelView.pitchAngle = pitch;
        r = levelView.outerRadius;
        r0 = r - levelView.bubbleRadius;
        // Maps radians to pixels so a 90° tilt reaches the outer radius: with r = 200, scale ≈
        // 127.3, and a 30° roll (0.5236 rad) shifts the bubble about 66.7 px.
        double scale = r / Math.toRadians(90);
        PointF center = levelView.center;
        double x0 = center.x + roll * scale;
        double y0 = center.y + pitch * scale;
        // Stores the unclamped bubble position in the view before the bounds check below.
        levelView.isOutsideCenter(levelView.bubble = new PointF((float) x0, (float) y0), r0);
        // Clamp the dot onto the circle edge when it lies outside the allowed radius
        if (levelView.isOutsideCenter(levelView.bubble, r0)) {
            x = levelView.bubble.x;
            y = levelView.bubble.y;
            // Keeps the bubble's direction from the center but pulls it back to distance r0, so
            // its edge stays on the outer circle: r0 = 170 and rad = π/4 give an offset of about
            // (120.2, 120.2).
            double rad = Math.atan2(y - center.y, x - center.x);
            if (rad < 0.0D) {
                rad += Math.PI * 2;
            }
            levelView.bubble.set((float) (center.x + r0 * Math.cos(rad)), 
                    (float) (center.y + r0 * Math.sin(rad)));
        }
        // Requests a redraw so the new angles and bubble position appear.
        levelView.invalidate();
        // The cast truncates toward zero, so a pitch of 0.3 rad (17.19°) shows as "17°".
        tvVert.setText(String.valueOf((int) Math.toDegrees(pitch)) + "\u00B0");
        tvHorz.setText(String.valueOf((int) Math.toDegrees(roll)) + "\u00B0");
    }

    Toolbar toolbar;

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    ActivityLevelBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLevelBinding.inflate(getLayoutInflater());
        this.setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        ImmersionBar helper = ImmersionBar.with(this);
        helper.transparentStatusBar();
        helper.statusBarColor(R.color.colorPrimary);
        helper.navigationBarColor(R.color.colorPrimaryDark);
        helper.statusBarDarkFont(true);
        helper.navigationBarDarkIcon(true);
        helper.init();
        this.toolbar.setTitle(getString(R.string.title_level_transport));
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));

        this.levelView = findViewById(R.id.levelView);
        this.tvHorz = findViewById(R.id.tv_horz);
        this.tvVert = findViewById(R.id.tv_vert);
        this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onPause() {
        // Stops sensor updates while the screen is not in the foreground; onResume registers them
        // again.
        this.sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sensors are looked up on every resume, and getDefaultSensor returns null when the device
        // lacks that sensor type.
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.magnetometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        this.sensorManager.registerListener(this, this.magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from any other sensor type leave both stored readings unchanged and only
        // recompute the angles.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                this.accValues = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                this.magValues = event.values.clone();
                break;
        }
        SensorManager.getRotationMatrix(this.rotationMatrix, null, this.accValues, this.magValues);
        SensorManager.getOrientation(this.rotationMatrix, this.values);
        float azimuth = values[0];
        float pitch = values[1];
        // Roll's sign is flipped before it becomes the bubble's horizontal offset.
        float roll = -values[2];
        this.onAngleChanged(roll, pitch, azimuth);
    }

    @Override
    public void onStop() {
        this.sensorManager.unregisterListener(this);
        super.onStop();
    }
}

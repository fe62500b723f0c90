package ui.app;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class CompassSensorListener implements SensorEventListener {

    public final CompassActivity activity;
    public final int type;

    public CompassSensorListener(CompassActivity compassActivity,int i) {
        this.type = i;
        this.activity = compassActivity;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        int i = this.type;
        int i2 = 0;
        switch (i) {
            case 0:
                // Type 0 builds a 4x4 rotation matrix from a rotation-vector event. It remaps the
                // axes with AXIS_X and AXIS_Z, then converts azimuth, pitch and roll to degrees in
                // place.
                float[] fArr = new float[16];
                SensorManager.getRotationMatrixFromVector(fArr, sensorEvent.values);
                float[] fArr2 = new float[16];
                SensorManager.remapCoordinateSystem(fArr, SensorManager.AXIS_X, SensorManager.AXIS_Z, fArr2);
                float[] fArr3 = new float[3];
                SensorManager.getOrientation(fArr2, fArr3);
                while (i2 < 3) {
                    fArr3[i2] = (float) Math.toDegrees(fArr3[i2]);
                    i2++;
                }
                return;
            default:
                // values[0] is taken as the heading in degrees.
                float f = sensorEvent.values[0];
                CompassActivity compassActivity = this.activity;
                // For the sector lookup below, heading 350 gives (int) 372.5 = 372, % 360 = 12, /
                // 45 = 0, so readings near 360 wrap to index 0. Heading 100 gives 122 / 45 = 2.
                // The directions array needs eight entries.
                CompassActivity.getCompassView1(compassActivity).setDirectionAngle(f);
                // Rounds the heading to one of eight 45-degree sectors.
                CompassActivity.setDirection(compassActivity, CompassActivity.getDirections(compassActivity)[(int) (f + 22.5f) % 360 / 45]);
                CompassActivity.getLabelView(compassActivity).setText(CompassActivity.getLabel(compassActivity));
                CompassActivity.update(compassActivity, f);
                return;
        }
    }
}

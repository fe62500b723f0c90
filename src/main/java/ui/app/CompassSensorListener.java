/*
 * Handles sensor events for CompassActivity in two modes chosen by type. Type 0 turns a
 * rotation-vector reading into azimuth, pitch and roll in degrees, inside an array local to the
 * call. Any other type takes the first event value as a heading and turns the compass view to it.
 * It then picks the named direction for the heading's sector, shows the activity's label and
 * passes the heading to update. Accuracy changes are ignored in both modes.
 */
package ui.app;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class CompassSensorListener implements SensorEventListener {

    public final CompassActivity activity;
    public final int type;

    public CompassSensorListener(CompassActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        int i = 0;
        switch (type) {
            case 0:
                // Type 0 builds a 4x4 rotation matrix from a rotation-vector event. It remaps the
                // axes with AXIS_X and AXIS_Z, then converts azimuth, pitch and roll to degrees in
                // place.
                float[] rotationMatrix = new float[16];
                SensorManager.getRotationMatrixFromVector(rotationMatrix, sensorEvent.values);
                float[] remapped = new float[16];
                SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapped);
                float[] orientation = new float[3];
                SensorManager.getOrientation(remapped, orientation);
                while (i < 3) {
                    orientation[i] = (float) Math.toDegrees(orientation[i]);
                    i++;
                }
                return;
            default:
                // The heading is expected in degrees from 0 up to 360, and directions needs at
                // least eight entries. For example, 350 becomes 372 after adding 22.5 and
                // truncating, then 12 after modulo 360, which gives sector 0. So every value from
                // 337.5 upward wraps to the first direction.
                float heading = sensorEvent.values[0];
                CompassActivity.getCompassView(activity).setDirectionAngle(heading);
                // Rounds the heading to one of eight 45-degree sectors.
                CompassActivity.setDirection(activity, CompassActivity.getDirections(activity)[(int) (heading + 22.5f) % 360 / 45]);
                CompassActivity.getLabelView(activity).setText(CompassActivity.getLabel(activity));
                CompassActivity.update(activity, heading);
                return;
        }
    }
}

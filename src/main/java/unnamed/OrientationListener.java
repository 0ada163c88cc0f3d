/*
 * Sensor callback that turns each event's values, read as a rotation vector, into three angles in
 * degrees and stores them on the RotationSensorSource. Each reading passes through a 4x4 rotation
 * matrix, an axis remap and getOrientation. Roll is then corrected for the display rotation, and
 * yaw is made relative to the first reading seen.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class OrientationListener implements SensorEventListener {
    public final float[] orientationAngles;
    public final RotationSensorSource displayState;
    public final float[] remappedMatrix;
    public final float[] rotationMatrix;

    public OrientationListener(RotationSensorSource rotationSensorSource) {
        this.displayState = rotationSensorSource;
        this.rotationMatrix = new float[16];
        this.remappedMatrix = new float[16];
        this.orientationAngles = new float[3];
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {}

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        SensorManager.getRotationMatrixFromVector(this.rotationMatrix, sensorEvent.values);
        SensorManager.remapCoordinateSystem(this.rotationMatrix, 129, 3, this.remappedMatrix);
        SensorManager.getOrientation(this.remappedMatrix, this.orientationAngles);
        // getOrientation puts azimuth at index 0, pitch at 1 and roll at 2, in radians; the
        // azimuth is negated after conversion.
        double degrees = Math.toDegrees(this.orientationAngles[1]);
        double degrees2 = -Math.toDegrees(this.orientationAngles[0]);
        double degrees3 = Math.toDegrees(this.orientationAngles[2]);
        int rotation = this.displayState.windowManager.getDefaultDisplay().getRotation();
        // Display rotation 1, 2 or 3 gives 90, 180 or 270 degrees, and any other value gives 0.
        // For example, with rotation 1 a roll of 100 is stored as 10.
        double d = rotation != 1 ? rotation != 2 ? rotation != 3 ? 0.0d : 270.0d : 180.0d : 90.0d;
        RotationSensorSource rotationSensorSource = this.displayState;
        // The first event stores its negated azimuth as the base, so yaw starts at 0. If the first
        // azimuth is -30 and a later one is -45, the later yaw is 45 - 30 = 15.
        if (!rotationSensorSource.started) {
            rotationSensorSource.started = true;
            rotationSensorSource.value = degrees2;
        }
        this.displayState.vector = new EulerAngles(degrees, degrees3 - d, degrees2 - rotationSensorSource.value);
    }
}

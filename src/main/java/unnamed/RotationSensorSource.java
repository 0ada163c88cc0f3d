/*
 * Holds the system sensor and window managers, the default rotation-vector sensor and an
 * orientation listener bound to this object. getVector exposes the current Euler angles, which
 * start at zero. Construction fails when the device reports no rotation-vector sensor.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.WindowManager;

public final class RotationSensorSource implements ReadingSource {

  public final SensorManager sensorManager;
  public final WindowManager windowManager;
  public EulerAngles vector;

  public RotationSensorSource(Context context) {

    this.callback = new OrientationListener(this);
    this.sensorManager = (SensorManager)context.getSystemService("sensor");
    this.windowManager = (WindowManager)context.getSystemService("window");
    this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    // Without a sensor, construction never completes. If throwNpe returns, throw null still raises
    // a NullPointerException.
    if (this.sensor == null) {
      NullChecks.throwNpe();
      throw null;
    }
    this.vector = new EulerAngles(0.0, 0.0, 0.0);
  }

  public final OrientationListener callback;
  public boolean registered;
  public final Sensor sensor;

  @Override
  public final EulerAngles getVector() {
    return vector;
  }

  public double value;
  public boolean started;
}

/*
 * Sets up the state for orientation control: a starting pose of zero angles, a PoseAnimation
 * filter aimed at that pose, and a rotation sensor source built from the Context. If the device
 * lacks the sensor, the failure is logged and posted as a General error on the event bus, and
 * construction still finishes. The pose fields orientation, previous and current are filled last.
 */
package unnamed;

import android.content.Context;

public final class OrientationController {
    public static final LogSink LOG = LogFactory.getLogger(OrientationController.class);
    public SourceProvider licenseSource;
    public final EventBus2 listener;
    public ReadingSource sensorHelper;
    public EulerAngles orientation;
    public double minFactor = 0.25d;
    public double maxFactor = 5.0d;
    public double threshold = 0.0d;
    public boolean enabled = false;
    public final PoseAnimation filter;
    public RotationSensorSource gyroscope;
    public EulerAngles previous;
    public EulerAngles current;

    public OrientationController(Context context, EventBus2 eventBus2) {
        this.listener = eventBus2;
        EulerAngles eulerAngles = new EulerAngles(0.0d, 0.0d, 0.0d);
        if (this.licenseSource != null) {
            MediaSource2 source = this.licenseSource.getCurrentSource();
            if (source != null) {
                MapPosition mapPosition = source.getConfig().position;
                eulerAngles = new EulerAngles(0.0d, 0.0d, mapPosition.yaw);
                this.minFactor = mapPosition.minFactor;
                this.maxFactor = mapPosition.maxFactor;
            }
        }
        PoseAnimation poseAnimation = new PoseAnimation();
        // The filter starts with zero elapsed time and a target built from the starting pose.
        poseAnimation.elapsed = 0.0d;
        poseAnimation.target = PoseMath.copyOf(eulerAngles);
        this.filter = poseAnimation;
        boolean z = this.gyroscope != null ? this.gyroscope.registered : false;
        try {
            this.gyroscope = new RotationSensorSource(context);
            if (z && !this.gyroscope.registered) {
                this.gyroscope.started = false;
                this.gyroscope.sensorManager.registerListener(this.gyroscope.callback, this.gyroscope.sensor, 1);
                this.gyroscope.registered = true;
            }
        } catch (UnsupportedOperationException unused) {
            LOG.verbose("Gyroscopic orientation controlling is not supported.");
            DatabaseEventBus bus = this.listener;
            ErrorInfo error = new ErrorInfo(ErrorCategory.General, "Gyroscopic orientation controlling is not supported.");
            // getClass() throws NullPointerException if no event bus was supplied.
            bus.getClass();
            bus.post(error);
        }
        this.orientation = PoseMath.copyOf(eulerAngles);
        this.previous = PoseMath.copyOf(eulerAngles);
        // current starts at zero angles, while orientation and previous start from the starting
        // pose.
        this.current = new EulerAngles(0.0d, 0.0d, 0.0d);
    }
}

/*
 * Puts an orientation sensor and a stereo flag behind the DoubleSink interface by forwarding each
 * call to shared state. The stereo flag lives in a Kotlin property delegate and the renderer in a
 * delegate on VrRendererHolder. Orientation, offsets, the smoother and the sensor registration all
 * live on OrientationController. setSensorEnabled registers or unregisters the sensor listener
 * only when the tracker's active flag shows a change.
 */
package unnamed;

import kotlin.properties.Delegates;
import kotlin.reflect.KProperty;

/**
 * Controls the orientation sensor and the stereo mode.
 */
public final class StereoSensorController implements DoubleSink {

   /**
    * Reflective reference to the isStereo property, passed as the KProperty argument by both
    * isStereo and setStereo when they call the stereo delegate.
    */
   public static final KProperty[] PROPERTIES = {PropertyRefs.mutableProperty(StereoSensorController.class, "isStereo", "isStereo()Z", 0)};

   public final EventBus2 eventBus;

   public final OrientationController orientationController;

   public final VrRendererHolder rendererHolder;

   /**
    * Delegate that stores the stereo flag; the constructor creates it with this controller as
    * owner.
    */
   public final StereoProperty stereo;

   public StereoSensorController(EventBus2 eventBus, OrientationController orientationController, VrRendererHolder rendererHolder) {
      this.eventBus = eventBus;
      this.orientationController = orientationController;
      this.rendererHolder = rendererHolder;
      Delegates delegates = Delegates.INSTANCE;
      stereo = new StereoProperty(this);
   }

   @Override
   public final Vector3 getOrientation() {
      return orientationController.orientation;
   }

   @Override
   public final boolean isStereo() {
      KProperty property = PROPERTIES[0];
      return (Boolean) stereo.getValue(this, property);
   }

   @Override
   public final boolean isSensorActive() {
      SensorTracker tracker = orientationController.sensorTracker;
      // Without a tracker there is no sensor, so it reports as inactive.
      if (tracker != null) {
         return tracker.active;
      }
      return false;
   }

   @Override
   public final void setRenderer(VrRenderer renderer) {
      // A null renderer is ignored, so the holder keeps its current renderer.
      if (renderer != null) {
         VrRendererHolder holder = this.rendererHolder;
         holder.renderer.setValue(holder, VrRendererHolder.PROPERTIES[0], renderer);
      }
   }

   @Override
   public final void setStereo(boolean enabled) {
      KProperty property = PROPERTIES[0];
      Boolean value = enabled;
      stereo.setValue(this, property, value);
   }

   @Override
   public final double getPitchOffset() {
      return orientationController.pitchOffset;
   }

   @Override
   public final double getYawOffset() {
      return orientationController.yawOffset;
   }

   @Override
   public final void setReferenceOrientation(Vector3 orientation) {
      OrientationSmoother smoother = orientationController.smoother;
      // Resetting progress and clearing the transition before setting the target drops any
      // transition already in progress.
      smoother.progress = 0.0;
      smoother.transition = null;
      smoother.target = RotationMath.fromVector(orientation);
   }

   @Override
   public final void startTransition(Transition transition) {
      OrientationSmoother smoother = orientationController.smoother;
      smoother.progress = 0.0;
      // Restarts progress at 0 so the new transition runs from its beginning; the current target
      // is kept.
      smoother.transition = transition;
   }

   @Override
   public final void setSensorEnabled(boolean enabled) {
      OrientationController controller = this.orientationController;
      if (enabled) {
         SensorTracker tracker = controller.sensorTracker;
         // Registers only a present tracker that is not yet active, so repeated enable calls do
         // not register the listener twice.
         if (tracker != null && !tracker.active) {
            tracker.hasSample = false;
            tracker.sensorManager.registerListener(tracker.listener, tracker.sensor, 1);
            tracker.active = true;
            return;
         }
      } else {
         SensorTracker tracker = controller.sensorTracker;
         // Besides unregistering, disabling resets latest to the zero vector, so the last sensor
         // reading is not kept.
         if (tracker != null && tracker.active) {
            tracker.sensorManager.unregisterListener(tracker.listener);
            tracker.active = false;
            tracker.latest = new Vector3(0.0, 0.0, 0.0);
         }
      }
   }

   @Override
   public final void setPitchOffset(double pitchOffset) {
      // Offsets are stored as given, with no range check or normalisation.
      orientationController.pitchOffset = pitchOffset;
   }

   @Override
   public final void setYawOffset(double yawOffset) {
      orientationController.yawOffset = yawOffset;
   }

   @Override
   public final void setListener(OrientationListener listener) {
      orientationController.listener = listener;
   }
}

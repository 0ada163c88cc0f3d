/*
 * A task that forwards one activity lifecycle event to the measurement service, chosen by the type
 * fixed at construction: 0 started, 1 resumed, 2 paused, 3 stopped, and any other value destroyed.
 * Each dispatch builds activity info from the stored activity. It then passes that info, together
 * with the task's info, to the service held by the owner's MeasurementSdk delegate, after a null
 * check on the service.
 */
package unnamed;

import android.app.Activity;

public final class ScionActivityLifecycleListener extends ScionTask {
    public final int type;
    public final Activity activity;
    public final ActivityLifecycleBridge owner;

    public ScionActivityLifecycleListener(ActivityLifecycleBridge owner, Activity activity, int type) {
        // The owner's delegate must be a MeasurementSdk, otherwise construction fails with
        // ClassCastException; the true flag is passed straight to ScionTask.
        super((MeasurementSdk) owner.delegate, true);
        this.type = type;
        // Every branch stores the same two fields, so the type only decides which service method
        // dispatchLifecycleEvent calls; type 0 takes the default branch here.
        switch (type) {
            case 1:
                this.activity = activity;
                this.owner = owner;
                return;
            case 2:
                this.activity = activity;
                this.owner = owner;
                return;
            case 3:
                this.activity = activity;
                this.owner = owner;
                return;
            case 4:
                this.activity = activity;
                this.owner = owner;
                return;
            default:
                this.activity = activity;
                this.owner = owner;
                return;
        }
    }

    @Override
    public final void dispatchLifecycleEvent() {
        MeasurementService service;
        switch (this.type) {
            case 0:
                // The service is read from the delegate when the event is dispatched, not when the
                // task is built, so a service set after construction is still used.
                service = ((MeasurementSdk) this.owner.delegate).service;
                ViewDragCallback.checkNotNull(service);
                service.onActivityStartedByScionActivityInfo(ScionActivityInfoFactory.fromActivity(this.activity), this.info);
                break;
            case 1:
                service = ((MeasurementSdk) this.owner.delegate).service;
                ViewDragCallback.checkNotNull(service);
                service.onActivityResumedByScionActivityInfo(ScionActivityInfoFactory.fromActivity(this.activity), this.info);
                break;
            case 2:
                service = ((MeasurementSdk) this.owner.delegate).service;
                ViewDragCallback.checkNotNull(service);
                service.onActivityPausedByScionActivityInfo(ScionActivityInfoFactory.fromActivity(this.activity), this.info);
                break;
            case 3:
                service = ((MeasurementSdk) this.owner.delegate).service;
                ViewDragCallback.checkNotNull(service);
                service.onActivityStoppedByScionActivityInfo(ScionActivityInfoFactory.fromActivity(this.activity), this.info);
                break;
            default:
                service = ((MeasurementSdk) this.owner.delegate).service;
                ViewDragCallback.checkNotNull(service);
                service.onActivityDestroyedByScionActivityInfo(ScionActivityInfoFactory.fromActivity(this.activity), this.info);
        }
    }
}

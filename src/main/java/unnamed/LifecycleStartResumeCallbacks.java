/*
 * Per-activity callbacks that count an activity as started or resumed once its own start and
 * resume steps finish, and update the shared ProcessLifecycleTracker.
 */
package unnamed;

import android.app.Activity;

public final class LifecycleStartResumeCallbacks extends EmptyActivityCallbacks {
    
    final ProcessLifecycleTracker outer;

    public LifecycleStartResumeCallbacks(ProcessLifecycleTracker tracker) {
        this.outer = tracker;
    }

    @Override
    public final void onActivityPostResumed(Activity activity) {
        activity.getClass();
        this.outer.activityResumed();
    }

    @Override
    public final void onActivityPostStarted(Activity activity) {
        activity.getClass();
        ProcessLifecycleTracker tracker = this.outer;
        int i = tracker.startedCounter + 1;
        tracker.startedCounter = i;
        // Only the first activity started after ON_STOP was sent emits ON_START, and clearing
        // stopSent keeps it from repeating.
        if (i == 1 && tracker.stopSent) {
            tracker.registry.handleEvent(LifecycleEvent.ON_START);
            tracker.stopSent = false;
        }
    }
}

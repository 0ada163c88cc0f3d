/*
 * Forwards only the resume and pause callbacks of each activity in the application to one
 * listener. Create, start, stop, save-state and destroy callbacks do nothing. Once the observer is
 * registered, every resumed or paused activity triggers one listener call, regardless of which
 * activity it is.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    public final ActivityStateListener listener;

    public ActivityLifecycleObserver(ActivityStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The activity argument is not passed on, so the listener cannot tell which activity
        // resumed.
        listener.onResumed();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        listener.onPaused();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

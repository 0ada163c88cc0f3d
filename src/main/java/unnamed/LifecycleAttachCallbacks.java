/*
 * Activity callbacks that keep process-wide started and resumed counts in a shared
 * ProcessLifecycleTracker. Before each activity is created, this class registers
 * LifecycleStartResumeCallbacks, which raise the counts, and it lowers them itself on pause and
 * stop. When the resumed count drops to zero a delayed pause is posted, and ON_STOP is sent once
 * the started count drops to zero after a pause was sent.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class LifecycleAttachCallbacks extends EmptyActivityCallbacks {
    
    final ProcessLifecycleTracker outer;

    public LifecycleAttachCallbacks(ProcessLifecycleTracker tracker) {
        this.outer = tracker;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        // Below API 29 the tracker's listener is set on the fragment found by tag, and getClass
        // throws NullPointerException if no fragment is found.
        if (Build.VERSION.SDK_INT < 29) {
            int initToken = LifecycleReportFragment.initToken;
            Fragment findFragmentByTag = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            findFragmentByTag.getClass();
            ((LifecycleReportFragment) findFragmentByTag).processListener = this.outer.initializationListener;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        activity.getClass();
        ProcessLifecycleTracker tracker = this.outer;
        int i = tracker.resumedCounter - 1;
        tracker.resumedCounter = i;
        // Only the pause of the last resumed activity posts the pause runnable, and it runs 700 ms
        // later.
        if (i == 0) {
            Handler handler = tracker.handler;
            handler.getClass();
            handler.postDelayed(tracker.delayedPauseRunnable, 700);
        }
    }

    @Override
    public final void onActivityPreCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        ActivityCallbacksRegistrar.register(activity, new LifecycleStartResumeCallbacks(this.outer));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        activity.getClass();
        ProcessLifecycleTracker tracker = this.outer;
        int i = tracker.startedCounter - 1;
        tracker.startedCounter = i;
        if (i == 0 && tracker.pauseSent) {
            tracker.registry.handleEvent(LifecycleEvent.ON_STOP);
            tracker.stopSent = true;
        }
    }
}

/*
 * On each activity creation, null-checks the activity, reads the shared config flags and passes
 * the activity to the initializer.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreatedHandler extends ActivityLifecycleAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Dereferences the activity so that a null activity fails here with a
        // NullPointerException.
        activity.getClass();
        int i = ActivityConfig.flags;
        ActivityInitializer.initialize(activity);
    }
}

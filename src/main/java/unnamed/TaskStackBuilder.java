/*
 * Builds an ordered list of Intents for a back stack: addIntent first inserts the parent
 * activities declared for the intent's target component, then appends the intent itself, and
 * startActivities launches the whole array at once with task flags added to the first intent. The
 * list can also be walked with iterator.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStackBuilder
        implements Iterable {

    public final Context context;
    public final ArrayList intents;

    public TaskStackBuilder(Context context) {
        this.intents = new ArrayList();
        this.context = context;
    }

    public final void addIntent(Intent intent) {
        ComponentName component = intent.getComponent();
        ComponentName target = component;
        // An implicit intent is resolved through the PackageManager; if nothing resolves, no
        // parents are added but the intent is still appended.
        if (component == null) {
            PackageManager packageManager = this.context.getPackageManager();
            target = intent.resolveActivity(packageManager);
        }

        if (target != null) {
            this.addParentActivities(target);
        }

        this.intents.add(intent);
    }

    public final void addParentActivities(ComponentName component) {
        Context ctx = this.context;
        ArrayList stack = this.intents;
        // every parent is inserted at the same index, so the root ends up first
        int insertAt = stack.size();

        try {
            Intent parent = NavHelper.getParentActivityIntent(ctx, component);
            // Example: list [A], target C with parent B whose parent is R. B goes in at index 1
            // giving [A, B], R at index 1 giving [A, R, B], and addIntent then appends C: [A, R,
            // B, C].
            while (parent != null) {
                stack.add(insertAt, parent);
                parent = NavHelper.getParentActivityIntent(ctx, parent.getComponent());
            }

        } catch (PackageManager.NameNotFoundException e) {
            StringBuilder message = new StringBuilder();
            message.append("Bad ComponentName while traversing activity parent metadata");
            Log.e("TaskStackBuilder", message.toString());
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final Iterator iterator() {
        return this.intents.iterator();
    }

    public final void startActivities() {
        ArrayList stack = this.intents;
        if (!stack.isEmpty()) {
            Intent[] array = (Intent[]) stack.toArray(new Intent[0]);
            // NEW_TASK | CLEAR_TASK | TASK_ON_HOME on the root intent
            array[0] = new Intent(array[0]).addFlags(268484608);
            this.context.startActivities(array, null);
        } else {
            // An empty list launches nothing; it only reports the error.
            Logger4.reportError("No intents added to TaskStackBuilder; cannot startActivities");
        }
    }
}

/*
 * Holds a set of child entries and a count of those not yet completed, which starts at the number
 * of children. The count is volatile and changed through a shared atomic field updater.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CompletionTracker {
    /**
     * The updater looks up the field by its name string, so renaming that field breaks it.
     */
    public static final AtomicIntegerFieldUpdater notCompletedCountUpdater = AtomicIntegerFieldUpdater.newUpdater(CompletionTracker.class, "notCompletedCount$volatile");
    public final Child[] children;
    private volatile int notCompletedCount$volatile;

    public CompletionTracker(Child[] children) {
        this.children = children;
        notCompletedCount$volatile = children.length;
    }
}

/*
 * Holds a task list, a lock object, a maxSize of 10 and the FeatureModules attached to it.
 */
package unnamed;

import java.util.LinkedList;

public final class TaskQueue {
    public int maxSize;
    public final FeatureModule[] observers;
    public final LinkedList queue;
    public final Object lock;

    public TaskQueue(final FeatureModule... modules) {
        this.observers = modules;
        this.queue = new LinkedList();
        this.lock = new Object();
        this.maxSize = 10;

        // Modules attach only after every field is set, so they see a ready queue.
        for(FeatureModule ob : modules) {
            ob.attach(this);
        }
    }
}

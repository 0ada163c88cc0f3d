/*
 * One counter for the whole process, starting at 0, whose updates are atomic across threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class LoadEventIds {
    public static final AtomicInteger nextId = new AtomicInteger(0);
}

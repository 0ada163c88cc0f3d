/*
 * Thread factory that names threads prefix-1, prefix-2 and so on, using its own AtomicLong value
 * as the counter. Each thread is made a daemon and given the configured priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
    public final String namePrefix;
    public final int priority;
    public final boolean useCustomThread;

    public NamedThreadFactory(String str, int i, boolean z) {
        this.namePrefix = str;
        this.priority = i;
        this.useCustomThread = z;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // incrementAndGet makes numbering start at 1 and keeps numbers unique across concurrent
        // callers.
        String sb = new StringBuilder(this.namePrefix).append('-').append(incrementAndGet()).toString();
        Thread thread;
        if (this.useCustomThread) {
            thread = new PriorityThread(runnable, sb, 1);
        } else {
            thread = new Thread(runnable, sb);
        }
        thread.setPriority(this.priority);
        thread.setDaemon(true);
        return thread;
    }

    @Override
    public final String toString() {
        return ConfigFlagUtil.appendToString(new StringBuilder("RxThreadFactory["), this.namePrefix, "]");
    }

    public NamedThreadFactory(String str) {
        // Defaults to priority 5 (Thread.NORM_PRIORITY) and plain Thread objects.
        this(str, 5, false);
    }
}

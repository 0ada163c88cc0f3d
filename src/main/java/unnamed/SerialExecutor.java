/*
 * Executor that queues submitted commands and passes them to a delegate executor one queued entry
 * at a time, tracking the current entry in active. execute wraps each command, queues it, and
 * calls scheduleNext only when active is null. scheduleNext polls the next entry, stores it in
 * active and hands it to the delegate. mode chooses the wrapper class and whether scheduleNext
 * takes the lock itself.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import kotlin.Unit;

public final class SerialExecutor implements Executor {
    /**
     * The entry last handed to the delegate, or null once the queue was found empty. execute
     * starts the queue only when this is null.
     */
    public Runnable active;
    public final int mode;
    public final Executor delegate;
    /**
     * Pending wrapped commands in first-in, first-out order. execute changes it only while holding
     * lock.
     */
    public final ArrayDeque tasks;
    public final Object lock;

    public SerialExecutor(int i, Executor executor) {
        super();
        this.mode = i;
        this.delegate = executor;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    /**
     * Always uses mode 2, so the default branches apply and the delegate is called as a
     * TaskExecutor.
     */
    public SerialExecutor(TaskExecutor delegate) {
        super();
        this.mode = 2;
        this.lock = new Object();
        this.tasks = new ArrayDeque();
        this.delegate = delegate;
    }

    public final void scheduleNext() {
        switch (this.mode) {
            // Mode 0 takes no lock here. When called from execute, the lock is already held.
            case 0: {
                Runnable next = (Runnable) this.tasks.poll();
                this.active = next;
                if (next != null) {
                    this.delegate.execute(next);
                }
                return;
            }
            case 1:
                // Java monitors are reentrant, so taking the lock again when called from execute
                // does not block.
                synchronized (this.lock) {
                    // active becomes null when the queue is empty, which lets the next execute
                    // start scheduling again.
                    Runnable next = this.active = (Runnable) this.tasks.poll();
                    if (next != null) {
                        this.delegate.execute(next);
                    }

                    Unit unit = Unit.INSTANCE;
                }
                return;
            default:
                synchronized (this.lock) {
                    Runnable next = (Runnable) this.tasks.poll();
                    this.active = next;
                    if (next != null) {
                        ((TaskExecutor) this.delegate).execute(next);
                    }
                }
                return;
        }
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.mode) {
            case 0:
                synchronized (this.lock) {
                    this.tasks.add(new DispatchRunnable(16, this, command));
                    // New work starts only when nothing is active. For example, with two quick
                    // calls the first finds active null and is handed over at once, while the
                    // second stays queued.
                    if (this.active == null) {
                        this.scheduleNext();
                    }
                }
                return;
            case 1:
                synchronized (this.lock) {
                    // offer and add behave the same on an unbounded ArrayDeque.
                    this.tasks.offer(new MultiTaskRunnable2(10, command, this));
                    if (this.active == null) {
                        this.scheduleNext();
                    }

                    Unit unit = Unit.INSTANCE;
                }
                return;
            default:
                synchronized (this.lock) {
                    this.tasks.add(new CompositeRunnable(2, this, command));
                    if (this.active == null) {
                        this.scheduleNext();
                    }
                }
                return;
        }
    }
}

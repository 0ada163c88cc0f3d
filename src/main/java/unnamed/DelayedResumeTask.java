/*
 * Timed task that, when run, resumes a stored continuation with Unit through a scope holder, while
 * the time in nanoseconds is handed to the superclass.
 */
package unnamed;

import kotlin.Unit;

public final class DelayedResumeTask extends qt1 {
    public final Continuation2 continuation;
    public final CoroutineScopeHolder resumer;

    public DelayedResumeTask(final Continuation2 continuation, final long nanoTime, final CoroutineScopeHolder resumer) {
        super(nanoTime);
        this.continuation = continuation;
        this.resumer = resumer;
    }

    @Override
    public final void run() {
        this.resumer.resume(this.continuation, Unit.INSTANCE);
    }

    @Override
    public final String toString() {
        // Appends the holder's text to the superclass description.
        return super.toString() + this.resumer;
    }
}

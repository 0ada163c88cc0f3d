/*
 * Bridges a future into a coroutine continuation. If the future was cancelled, it cancels the
 * continuation; otherwise it waits on get and resumes the continuation with the value, or on
 * ExecutionException with the wrapped cause as a failure. Interrupts during the wait are deferred
 * and restored on the thread afterwards.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

import kotlin.Result;
import kotlin.ResultKt;

public final class FutureContinuationRunner implements Runnable {

    public final CoroutineScopeHolder continuation;
    public final FutureInterface future;

    public FutureContinuationRunner(FutureInterface future, CoroutineScopeHolder continuation) {
        future.getClass();
        this.future = future;
        this.continuation = continuation;
    }
    @Override
    public final void run() {
        FutureInterface future = this.future;

        boolean cancelled = future.isCancelled();
        CoroutineScopeHolder continuation = this.continuation;
        // A cancelled future cancels the continuation with no cause, instead of calling get, which
        // would throw CancellationException.
        if(cancelled) {
            continuation.cancel(null);
            return;
        }

        try {
            Result.Companion companion = Result.Companion;
            // Try to retrieve the result.
            boolean interrupted = false;

            Object value;
            // get is retried after each interrupt, so the wait always continues. The interrupt
            // flag is restored once before leaving, whether get returns or throws.
            while(true) {
                try {
                    value = future.get();
                }
                catch(InterruptedException unused) {
                    interrupted = true;
                    continue;
                }
                catch(Throwable throwable) {
                    if(interrupted) {
                        Thread.currentThread().interrupt();
                    }

                    // An ExecutionException rethrown here reaches the outer catch; any other
                    // exception leaves run.
                    throw throwable;
                }

                break;
            }

            if(interrupted) {
                Thread.currentThread().interrupt();
            }

            continuation.resumeWith(Result.constructor_impl(value));
            return;
        }
        catch(ExecutionException throwable) {
            Result.Companion companion = Result.Companion;
            // The wrapped cause, not the ExecutionException, becomes the failure; a null cause
            // throws NullPointerException at the check below.
            Throwable cause = throwable.getCause();
            cause.getClass();
            continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(cause)));
        }
    }
}

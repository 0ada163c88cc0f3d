/*
 * Resumes a continuation with a Result value. For a DebugContinuation, the result is either handed
 * to its dispatcher or run on the current thread's event loop when the dispatcher says no dispatch
 * is needed. Any other continuation is resumed directly. On the inline path the thread context is
 * switched for the resume and restored afterwards, and the loop's queue is drained before the use
 * count is released.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class DispatchedResumer {
    public static final Sentinel2 undefinedMarker = new Sentinel2("UNDEFINED", 3);
    public static final Sentinel2 reusableClaimedMarker = new Sentinel2("REUSABLE_CLAIMED", 3);

    public static final void resumeWithDispatch(Object result, Continuation continuation) {
        if (continuation instanceof DebugContinuation) {
            DebugContinuation dispatched = (DebugContinuation) continuation;
            TaskDispatcher dispatcher = dispatched.dispatcher;
            Continuation delegate = dispatched.delegate;
            // A failed Result is wrapped in a FailedState, while a success is stored as the raw
            // value.
            Throwable exception = Result.exceptionOrNull_impl(result);
            Object state;
            if (exception == null) {
                state = result;
            } else {
                state = new FailedState(exception, false);
            }

            if (!dispatcher.isDispatchNeeded(delegate.getContext())) {
                ParentJob eventLoop = EventLoops.current();
                // At or above this use count the result is not run now: the state and mode are
                // stored, and the continuation is queued on the loop.
                if (eventLoop.useCount >= 4294967296L) {
                    dispatched.pendingState = state;
                    dispatched.resumeMode = 1;
                    eventLoop.enqueue(dispatched);
                    return;
                }

                eventLoop.incrementUseCount(true);
                try {
                    CancellableJob job = (CancellableJob) delegate.getContext().get(JobKey.INSTANCE);
                    if (job != null && !job.isCompletedNow()) {
                        dispatched.resumeWith(Result.constructor_impl(ResultKt.createFailure(job.getCancellationException())));
                    } else {
                        Object caller = dispatched.countOrElement;
                        CoroutineContext update = delegate.getContext();
                        Object result0;

                        // Thread-local context elements are installed before the delegate runs;
                        // NO_CHANGE means there is nothing to restore.
                        result0 = ThreadContexts.update(update, caller);
                        UndispatchedCompletion updaterCtx;
                        if (result0 != ThreadContexts.NO_CHANGE) {
                            updaterCtx = CoroutineContexts.updateUndispatchedCompletion(delegate, update, result0);
                        } else {
                            updaterCtx = null;
                        }

                        try {
                            delegate.resumeWith(result);
                            Unit unit = Unit.INSTANCE;
                        } finally {
                            // The old context is restored unless an undispatched completion
                            // reports that it should be kept.
                            if (updaterCtx == null || updaterCtx.clearContext()) {
                                ThreadContexts.restore(update, result0);
                            }
                        }

                    }

                    // Events queued while the delegate ran, including nested resumes, are run here
                    // until processNextEvent reports none left.
                    while (true) {
                        boolean hasMore = eventLoop.processNextEvent();
                        if (hasMore) {
                            continue;
                        }

                        break;
                    }
                } catch (Throwable error) {
                    // Errors go to handleFatalException. If that throws too, the use count is
                    // still released before rethrowing so the loop's count stays balanced.
                    try {
                        dispatched.handleFatalException(error);
                    } catch (Throwable fatal) {
                        eventLoop.decrementUseCount(true);
                        throw fatal;
                    }
                }
                eventLoop.decrementUseCount(true);
                return;
            }
            // When dispatch is needed, the state and mode are stored on the continuation before it
            // is handed to the dispatcher, which runs it later.
            dispatched.pendingState = state;
            dispatched.resumeMode = 1;
            dispatcher.dispatch(delegate.getContext(), dispatched);
            return;
        }
        continuation.resumeWith(result);
    }
}

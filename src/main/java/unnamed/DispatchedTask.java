/*
 * Base for schedulable tasks that resume a coroutine continuation with a state supplied by a
 * subclass. run takes the state from takeState and splits it into a failure or a success through
 * getExceptionalResult and getSuccessfulResult. For modes 1 and 2 it also checks the caller's job
 * before a successful resume. The continuation's thread context is installed around the resume and
 * restored afterwards. Any throwable escaping this machinery is wrapped and sent to the context's
 * exception handler. Subclasses supply getDelegate, which run requires to be a
 * DispatchedContinuation.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class DispatchedTask extends SchedulableTask {
    /**
     * Dispatch mode; only values 1 and 2 make run consult the caller's job before resuming with a
     * successful state.
     */
    public int mode;

    public DispatchedTask(int i) {
        super(0L, false);
        int unused = 5 ^ 0;
        this.mode = i;
    }

    /**
     * Called with the job's cancellation cause when the job of the delegate is no longer active.
     */
    public void onCancellation(CancellationException cause) {
    }

    /**
     * Returns the state that {@link #run()} resumes the delegate with.
     */
    public abstract Object takeState();

    /**
     * Returns the cause if the state completed exceptionally, otherwise null.
     */
    public Throwable getExceptionalResult(Object state) {
        // Only a CompletedExceptionally state yields a cause; any other state, including null,
        // counts as success and gives null.
        CompletedExceptionally exceptionally = state instanceof CompletedExceptionally ? (CompletedExceptionally) state : null;
        return exceptionally != null ? exceptionally.cause : null;
    }

    /**
     * Returns the value that {@link #run()} resumes the delegate with on success.
     */
    public Object getSuccessfulResult(Object state) {
        return state;
    }

    public final void handleFatalException(Throwable exception) {
        // The wrapper carries this task's description plus the original throwable as cause, so the
        // handler sees both.
        CoroutineInternalException exception_ = new CoroutineInternalException("Fatal exception in coroutines machinery for " + this + ". " + "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", exception);
        CoroutineExceptionHandlers.handleException(getDelegate().getContext(), exception_);
    }

    /**
     * Resumes the delegate with the result of this task inside the delegate's thread context.
     */
    @Override
    public final void run() {
        try {
            // If getDelegate returns anything else, the cast throws and the outer catch reports it
            // through handleFatalException.
            DispatchedContinuation delegate = (DispatchedContinuation) getDelegate();
            Object countOrElement = delegate.countOrElement;
            CoroutineContext context = delegate.continuation.getContext();
            // The returned value is kept for restoreThreadContext; when it is not UNDEFINED, an
            // UndispatchedCompletion may take over the decision whether to restore.
            Object context3 = ThreadContext.updateThreadContext(context, countOrElement);
            UndispatchedCompletion cont = context3 != ThreadContext.UNDEFINED ? CoroutineContexts.updateUndispatchedCompletion(delegate.continuation, context, context3) : null;
            CancellableJob job = null;
            try {
                CoroutineContext callerContext = delegate.continuation.getContext();
                Object state = takeState();
                Throwable exception = getExceptionalResult(state);
                if (exception == null) {
                    // An exceptional state skips this lookup, so the original exception is
                    // delivered rather than a cancellation.
                    boolean isReusableMode = mode == 1 || mode == 2;
                    if (isReusableMode) {
                        job = (CancellableJob) callerContext.get(JobKey.instance);
                    }
                }
                // Example: mode 1, successful state, a job whose isCompletedNow reports false:
                // onCancellation runs, then the continuation resumes with the job's cancellation
                // exception instead of the value.
                if (job != null && !job.isCompletedNow()) {
                    CancellationException cause = job.getCancellationException();
                    onCancellation(cause);
                    Continuation raw = delegate.continuation;
                    Result.Companion companion = Result.Companion;
                    raw.resumeWith(Result.constructor_impl(ResultKt.createFailure(cause)));
                } else if (exception != null) {
                    Continuation raw = delegate.continuation;
                    Result.Companion companion = Result.Companion;
                    raw.resumeWith(Result.constructor_impl(ResultKt.createFailure(exception)));
                } else {
                    Continuation raw = delegate.continuation;
                    Object result = getSuccessfulResult(state);
                    Result.Companion companion = Result.Companion;
                    raw.resumeWith(Result.constructor_impl(result));
                }
                Unit unit = Unit.INSTANCE;
            } finally {
                // Runs even if resumeWith throws; restoring is skipped only when a completion
                // exists and its shouldRestore returns false.
                if (cont == null || cont.shouldRestore()) {
                    ThreadContext.restoreThreadContext(context, context3);
                }
            }
        } catch (Throwable ex) {
            // Failures from takeState, the context calls or resumeWith all end here instead of
            // propagating to whoever runs this task.
            handleFatalException(ex);
        }
    }

    public abstract Continuation getDelegate();
}

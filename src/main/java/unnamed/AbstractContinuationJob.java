/*
 * Base for a job that is also its own continuation. The constructor attaches it to the parent job
 * found in the given context and builds its own context with itself added. resumeWith turns the
 * coroutine's final Result into a completion state. onCompletionInternal later routes that state
 * to one of two overridable hooks, onSuccess or onCancelled. Failures raised by completion
 * handlers go to the context's coroutine exception handling.
 */
package unnamed;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletionHandlerException;

public abstract class AbstractContinuationJob extends PosterJob implements Continuation<Object>, CoroutineScope2 {

    public final CoroutineContext context;

    public AbstractContinuationJob(CoroutineContext parentContext, boolean initParentJob) {
        super(initParentJob);
        // The parent is looked up under JobKey; when the context holds no such element, get
        // returns null.
        initParentJob((CancellableJob) parentContext.get(JobKey.INSTANCE));
        // The context is built after the parent link, so code running in this context sees this
        // job as an element.
        this.context = parentContext.plus(this);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override
    public final CoroutineContext getContext() {
        return context;
    }

    @Override
    public final void resumeWith(Object result) {
        // A failed Result yields its throwable and a successful one yields null, so on success the
        // raw result object is passed on unchanged.
        Throwable exception = Result.exceptionOrNull_impl(result);
        Object state = makeCompletingState(exception != null ? new CompletedExceptionally(exception, false) : result);
        // COMPLETING_WAIT means completion cannot finish yet, so afterResume is skipped on this
        // call.
        if (state == CompletionState.COMPLETING_WAIT) return;
        afterResume(state);
    }

    @Override
    public final String nameString() {
        // For a subclass named Worker this gives "Worker was cancelled".
        return getClass().getSimpleName() + " was cancelled";
    }

    @Override
    public final void onCompletionInternal(Object state) {
        // Any state other than CompletedExceptionally counts as success and is passed to onSuccess
        // unchanged.
        if (state instanceof CompletedExceptionally) {
            CompletedExceptionally exceptionally = (CompletedExceptionally) state;
            // the handled flag is read atomically
            onCancelled(exceptionally.cause, UnsafeAccess.UNSAFE.getIntVolatile(exceptionally, CompletedExceptionally.HANDLED_OFFSET) != 0);
        } else
            onSuccess(state);
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onSuccess(Object value) {
    }

    public void onCancelled(Throwable cause, boolean handled) {
    }

    @Override
    public final void handleException(CompletionHandlerException exception) {
        CoroutineExceptions.handleCoroutineException(context, exception);
    }
}

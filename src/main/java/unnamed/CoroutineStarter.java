/*
 * Starts coroutines by resuming an intercepted continuation with Unit through
 * DispatchedResumer.resumeWithDispatch. If that throws, the completion is resumed with a failed
 * Result and the exception is rethrown, so both the coroutine's completion and the caller see the
 * failure.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineStarter {
    /**
     * Resumes an existing continuation; a failure is reported to abstractContinuationJob, not to
     * the continuation itself.
     */
    public static final void resumeUnit(Continuation continuation, AbstractContinuationJob abstractContinuationJob) {
        try {
            Continuation continuation2 = IntrinsicsKt.intercepted(continuation);
            Result.Companion resultCompanion = Result.Companion;
            DispatchedResumer.resumeWithDispatch(Result.constructor_impl(Unit.INSTANCE), continuation2);
        } catch (Throwable e) {
            Result.Companion resultCompanion2 = Result.Companion;
            abstractContinuationJob.resumeWith(Result.constructor_impl(ResultKt.createFailure(e)));
            throw e;
        }
    }

    public static final void startCoroutine(Function2 function2, Object object, Continuation continuation) {
        try {
            // createCoroutineUnintercepted builds the coroutine from function2 with object as its
            // receiver without running it, and intercepted wraps it with its context's
            // interceptor.
            Continuation continuation2 = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function2, object, continuation));
            Result.Companion resultCompanion = Result.Companion;
            DispatchedResumer.resumeWithDispatch(Result.constructor_impl(Unit.INSTANCE), continuation2);
        } catch (Throwable e) {
            Result.Companion resultCompanion2 = Result.Companion;
            // Reports the failure to the completion before rethrowing it.
            continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(e)));
            throw e;
        }
    }
}

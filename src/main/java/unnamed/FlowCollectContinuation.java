/*
 * A BaseContinuation that runs its SuspendTask against a flow collector. Every copy it creates
 * shares that same task.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class FlowCollectContinuation extends BaseContinuation {
    @Override // unnamed.BaseContinuation
    public final CollectorContinuation createInstance(CoroutineContext coroutineContext, int transformedContextSize, CoroutineScopeHolder2 coroutineScopeHolder) {
        return new FlowCollectContinuation(this.task, coroutineContext, transformedContextSize, coroutineScopeHolder);
    }

    @Override // unnamed.BaseContinuation
    public final SuspendTask getDelegate() {
        return this.task;
    }

    public FlowCollectContinuation(SuspendTask suspendTask, CoroutineContext coroutineContext, int i, CoroutineScopeHolder2 coroutineScopeHolder2) {
        super(suspendTask, coroutineContext, i, coroutineScopeHolder2);
    }

    @Override // unnamed.BaseContinuation
    public final Object collectFrom(FlowCollector flowCollector, Continuation continuation) {
        Object objExecute = this.task.execute(flowCollector, continuation);
        // The suspension marker is passed through so the caller suspends. Any other result from
        // the task is dropped and replaced by Unit.
        return objExecute == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objExecute : Unit.INSTANCE;
    }
}

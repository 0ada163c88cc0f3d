/*
 * Flow stage that keeps a three-argument transform and runs collection inside a fresh coroutine
 * scope.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function3;

public final class ProducerTransform extends BaseContinuation {
    public final Function3 transform;

    public ProducerTransform(Function3 function3, SuspendTask upstream, CoroutineContext context, int capacity, CoroutineScopeHolder2 overflow) {
        super(upstream, context, capacity, overflow);
        this.transform = function3;
    }

    @Override
    public final CollectorContinuation fuse(CoroutineContext context, int capacity, CoroutineScopeHolder2 overflow) {
        return new ProducerTransform(this.transform, upstream, context, capacity, overflow);
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation state) {
        Object scoped = ScopeUtil.withScope(new CollectBlock(this, collector, null), state);
        if (scoped == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return scoped;
        }
        return Unit.INSTANCE;
    }
}

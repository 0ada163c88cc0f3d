/*
 * Flow collector that hands each emitted value to its delegate. It returns the suspension marker
 * if the delegate suspends and Unit otherwise.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SuspendingAdapter implements FlowCollector {
    public final SuspendingDelegate delegate;

    public SuspendingAdapter(SuspendFrame frame) {
        this.delegate = frame;
    }

    @Override
    public final Object emit(Object value, Continuation state) {
        Object object = delegate.handle(value, state);
        if (object == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return object;
        }
        return Unit.INSTANCE;
    }
}

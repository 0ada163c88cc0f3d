/*
 * Suspendable task with two paths chosen by mode. Mode 0 combines the source and value as two
 * StateSource flows through CombineFlows, using a FlowTransform built from function. Any other
 * mode runs the source with a SuspendingCollector2 that wraps the downstream, value as a
 * ResourceSource and function as an EmitFunction.
 */
package unnamed;

import kotlin.Function;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SwitchingFlow implements SuspendTask {
    public final int mode;
    public final Function function;
    public final Object value;
    public final SuspendTask source;

    public SwitchingFlow(SuspendTask suspendTask, Object obj, Function function, int i) {
        this.mode = i;
        this.source = suspendTask;
        this.value = obj;
        this.function = function;
    }

    @Override
    public final Object execute(FlowValue flowValue, Continuation continuation) {
        int i = this.mode;
        Function function = this.function;
        Object obj = this.value;
        SuspendTask suspendTask = this.source;
        switch (i) {
            case 0:
                // value and function are cast to the types each mode needs, so a mismatch throws
                // ClassCastException only when execute runs.
                Object result = CombineFlows.combine(flowValue, continuation, CombineArrayFactory.INSTANCE, new FlowTransform((Object) (TransformFunction) function, (Continuation) null, 3), new SuspendTask[]{(StateSource) suspendTask, (StateSource) obj});
                // A suspension marker is returned as is so the caller suspends. Any other result
                // is discarded and reported as Unit.
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            default:
                Object executed = suspendTask.execute(new SuspendingCollector2(flowValue, (ResourceSource) obj, (EmitFunction) function, 0), continuation);
                return executed == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? executed : Unit.INSTANCE;
        }
    }
}

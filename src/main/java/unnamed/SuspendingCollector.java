/*
 * Adapts a collector to an upstream Flow. execute wraps the given collector in a FlowEmitter whose
 * mode number is chosen by kind, collects the flow through it and passes the coroutine completion
 * along. When collection suspends, the COROUTINE_SUSPENDED marker is returned unchanged so the
 * caller suspends too. Any other result from collect is replaced by Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SuspendingCollector implements SuspendTask {

    public final Flow flow;
    /**
     * Maps to the emitter mode as 0 to 1, 1 to 3, 2 to 4, 3 to 5 and 4 to 6, and any other value,
     * negative included, to 8.
     */
    public final int kind;

    public SuspendingCollector(Flow flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }
    
    @Override
    public Object execute(FlowCollector collector, Continuation completion) {
        Flow flow = this.flow;
        switch (kind) {
            case 0 : {
                Object collectObj = flow.collect(new FlowEmitter(collector, 1), completion);
                // Suspension is detected by identity with the marker, which must reach the caller
                // so the work resumes later through completion.
                if (collectObj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return collectObj;
                else return Unit.INSTANCE;
            }
            case 1 : {
                Object collectObj = flow.collect(new FlowEmitter(collector, 3), completion);
                if (collectObj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return collectObj;
                else return Unit.INSTANCE;
            }
            case 2 : {
                Object collectObj = flow.collect(new FlowEmitter(collector, 4), completion);
                if (collectObj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return collectObj;
                else return Unit.INSTANCE;
            }
            case 3 : {
                Object collectObj = flow.collect(new FlowEmitter(collector, 5), completion);
                if (collectObj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return collectObj;
                else return Unit.INSTANCE;
            }
            case 4 : {
                Object collectObj = flow.collect(new FlowEmitter(collector, 6), completion);
                if (collectObj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return collectObj;
                else return Unit.INSTANCE;
            }
            default : {
                Object collectObj = flow.collect(new FlowEmitter(collector, 8), completion);
                if (collectObj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return collectObj;
                else return Unit.INSTANCE;
            }
        }
    }
}

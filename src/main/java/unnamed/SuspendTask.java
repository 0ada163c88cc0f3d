/*
 * Java form of a suspending call: takes a FlowValue plus the continuation and returns an Object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendTask {
    Object execute(FlowValue value, Continuation continuation);
}

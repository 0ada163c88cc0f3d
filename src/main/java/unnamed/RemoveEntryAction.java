/*
 * Removes the entry at a fixed index from owner when invoked, holding owner's monitor during the
 * removal, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RemoveEntryAction implements Function0 {

    public final StreamRegistry owner;
    public final int index;

    public RemoveEntryAction(StreamRegistry owner, int index, CallContext context) {
        this.owner = owner;
        this.index = index;
    }

    @Override public final Object invoke() {
        StreamRegistry owner = this.owner;
        int index = this.index;
        // Throws NullPointerException before anything is removed when owner has no listener.
        owner.listener.getClass();
        synchronized (owner) {
            owner.entries.remove(index);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Holds a value and replaces it atomically through a read, apply, compareAndSet loop.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class StateUpdater {
    public final MutableStateHolder state;

    public StateUpdater(Object initialValue) {
        state = StateHolders.of(initialValue);
    }

    public final void update(Function1 function) {
        function.getClass();

        MutableStateHolder holder;
        Object current;
        Object updated;
        // If another writer changes the value between the read and compareAndSet, the loop rereads
        // and calls the function again. The function may therefore run more than once and should
        // have no side effects.
        do {
            holder = this.state;
            current = holder.getValue();
            updated = function.invoke(current);
        } while(!holder.compareAndSet(current, updated));

    }
}

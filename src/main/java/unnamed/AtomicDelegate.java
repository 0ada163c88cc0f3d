/*
 * Forwards a launch to whichever FragmentOperation is currently held in a shared AtomicReference,
 * so the operation behind it can be set or replaced by whoever holds that reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDelegate extends FragmentOperation {
    public final AtomicReference delegateRef;

    public AtomicDelegate(AtomicReference delegateRef) {
        this.delegateRef = delegateRef;
    }

    @Override
    public final void launch(Object arg, TaggedHolder3 operationListener) {
        FragmentOperation operation = (FragmentOperation)this.delegateRef.get();
        if(operation != null) {
            operation.launch(arg, operationListener);
            return;
        }

        // Until an operation is stored, the call only logs an error; the argument and listener go
        // unused.
        Logger4.error("Operation cannot be started before fragment is in created state");
    }

}

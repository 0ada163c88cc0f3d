/*
 * Sends a bind of a ControlInfo to every callback in the delegate's category list, after
 * ThreadChecker.verify runs.
 */
package unnamed;

import java.util.ArrayList;

public final class BindingDispatcher extends DelegatingHolder {
    public BindingDispatcher(Object controlCallbacks) {
        super(controlCallbacks);
    }

    public void dispatchBind(ControlInfo controlInfo) {
        ThreadChecker.verify();
        // Looping over a copy lets callbacks change the list during dispatch without
        // ConcurrentModificationException.
        for (Object controlCallback : new ArrayList(((ControlCategoryList) this.delegate).categories)) {
            ((ControlCallback) controlCallback).onBind(controlInfo);
        }
    }
}

/*
 * Modifier node that receives node events and passes each one, unchanged, to the callback function
 * given at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FunctionEventListener extends ModifierNode
        implements EventReceiverNode {
    public final Function1 callback;

    public FunctionEventListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onEvent(NodeEvent event) {
        this.callback.invoke(event);
    }
}

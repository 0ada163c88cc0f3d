/*
 * Event component contract: session access, handler subscription by name or in bulk, and copying.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface EventSource extends EventComponent {
    EventSession getSession();

    void subscribe(String eventName, Function1 handler);

    void subscribeAll(Function1[] handlers, Function1 handler);

    EventSource copy();
}

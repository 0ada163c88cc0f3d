/*
 * Callback that receives an event context together with an associated data object.
 */
package unnamed;

public interface EventConsumer {
    void accept(EventContext event, Object data);
}

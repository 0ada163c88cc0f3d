/*
 * A listener, extending BaseListener, that receives each event as an EventPayload.
 */
package unnamed;

public interface EventListener2 extends BaseListener {

    void onEvent(EventPayload event);
}

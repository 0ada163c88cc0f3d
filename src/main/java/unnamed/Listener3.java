/*
 * Callback that receives each event as one EventData through onEvent.
 */
package unnamed;

public interface Listener3 {
    void onEvent(EventData event);
}

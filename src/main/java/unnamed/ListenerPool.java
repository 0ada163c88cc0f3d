/*
 * Two shared pools, primary and secondary, each holding a callback list that starts with an array
 * of 16 slots.
 */
package unnamed;

public final class ListenerPool {

    public static final ListenerPool PRIMARY_INSTANCE = new ListenerPool();

    public static final ListenerPool SECONDARY_INSTANCE = new ListenerPool();

    public final CallbackList pendingItems = new CallbackList(new CancellationCallbackWrapper[16]);
}

package unnamed;

/**
 * Node in a singly linked list of waiting threads.
 */
public final class WaitNode {
  /**
   * Marker node; it is created without registering a thread.
   */
  public static final WaitNode EMPTY = new WaitNode(0);

  /**
   * The next waiting node in the singly linked list.
   */
  public volatile WaitNode next;

  /**
   * The thread this node stands for.
   */
  public volatile Thread waiter;

  /**
   * Creates the node of the current thread.
   */
  public WaitNode() {
    // Records the current thread as waiter when the node is created.
    FeatureFlags.updater.setThread(this, Thread.currentThread());
  }

  /**
   * Leaves waiter null; the argument is ignored. EMPTY is built this way.
   */
  public WaitNode(int unused) {}
}

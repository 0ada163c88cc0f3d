package unnamed;

public final class LockNode {
    public static final LockNode UNLOCKED = new LockNode(0);

    public volatile Thread owner;
    public volatile LockNode next;

    public LockNode() {
      ListenableFutureBase.atomicHelper.putThread(this, Thread.currentThread());
    }

    // Creates a node without registering the current thread.
    public LockNode(int marker) {}
  }

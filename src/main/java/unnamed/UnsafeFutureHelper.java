/*
 * Resolves Unsafe and five field offsets once in static initialisation, then uses them for
 * lock-free updates of a future's listeners, value and waiters, plus plain writes of a waiter
 * node's thread and next link. Each cas method retries only while the field still holds the
 * expected reference. The clear methods swap a list head for its sentinel and hand the old head
 * back. If any setup step fails, class initialisation throws.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

/**
 * Compare-and-swap operations on futures and their waiter nodes, backed by {@code sun.misc.Unsafe}.
 */
public final class UnsafeFutureHelper extends ObjectsUtil {


  // Unsafe offset fields
  public static final long WAITERS_OFFSET;
  public static final long LISTENERS_OFFSET;
  public static final long VALUE_OFFSET;
  public static final long WAITER_THREAD_OFFSET;
  public static final long WAITER_NEXT_OFFSET;

  public static final Unsafe UNSAFE;

  static {
    // getUnsafe is tried first; on SecurityException a privileged action is used instead, and if
    // that fails too, throwRuntime is called with the cause.
    Unsafe unsafe = null;
    try {
      unsafe = Unsafe.getUnsafe();
    } catch (SecurityException tryReflectionInstead) {
      try {
        unsafe = (Unsafe) AccessController.doPrivileged(new UnsafeAccessAction(0));
      } catch (PrivilegedActionException e) {
        ErrorUtil.throwRuntime("Could not initialize intrinsics", e.getCause());
      }
    }
    // A runtime exception from the offset lookups is rethrown as it is; any other exception is
    // passed to throwWrapped.
    try {
      WAITERS_OFFSET = unsafe.objectFieldOffset(AtomicFuture.class.getDeclaredField(""));
      LISTENERS_OFFSET = unsafe.objectFieldOffset(AtomicFuture.class.getDeclaredField(""));
      VALUE_OFFSET = unsafe.objectFieldOffset(AtomicFuture.class.getDeclaredField(""));
      WAITER_THREAD_OFFSET = unsafe.objectFieldOffset(LockNode.class.getDeclaredField(""));
      WAITER_NEXT_OFFSET = unsafe.objectFieldOffset(LockNode.class.getDeclaredField(""));
      UNSAFE = unsafe;
    } catch (Exception e) {
      Object holder = StaticHolder.INSTANCE;
      if (e instanceof RuntimeException) {
        throw (RuntimeException) e;
      }
      throw TypedDispatcher.throwWrapped(e);
    }
  }

  @Override
  public final boolean casListeners(AtomicFuture future, ListenerNode expect, ListenerNode update) {
    // A failed swap repeats only while the field still holds expect by reference; once it holds
    // anything else, the result is false, so callers must reread and decide again.
    for (;;) {
      if (UNSAFE.compareAndSwapObject(future, LISTENERS_OFFSET, expect, update)) {
        return true;
      }
      if (UNSAFE.getObject(future, LISTENERS_OFFSET) != expect) {
        return false;
      }
    }
  }

  @Override
  public final boolean casValue(AtomicFuture future, Object expect, Object update) {
    for (;;) {
      if (UNSAFE.compareAndSwapObject(future, VALUE_OFFSET, expect, update)) {
        return true;
      }
      if (UNSAFE.getObject(future, VALUE_OFFSET) != expect) {
        return false;
      }
    }
  }

  @Override
  public final boolean casWaiters(AtomicFuture future, LockNode expect, LockNode update) {
    for (;;) {
      if (UNSAFE.compareAndSwapObject(future, WAITERS_OFFSET, expect, update)) {
        return true;
      }
      if (UNSAFE.getObject(future, WAITERS_OFFSET) != expect) {
        return false;
      }
    }
  }

  @Override
  public final ListenerNode clearListeners(AtomicFuture future) {
    for (; ; ) {
      ListenerNode head = future.listeners;
      // When the head already is EMPTY, it is returned without a swap; otherwise the swap repeats
      // until it succeeds, so the caller gets the detached list or the sentinel.
      if (ListenerNode.EMPTY != head && !casListeners(future, head, ListenerNode.EMPTY)) {
        continue;
      }
      return head;
    }
  }

  @Override
  public final LockNode clearWaiters(AtomicFuture future) {
    for (; ; ) {
      LockNode head = future.waiters;
      if (LockNode.UNLOCKED != head && !casWaiters(future, head, LockNode.UNLOCKED)) {
        continue;
      }
      return head;
    }
  }

  @Override
  public final void setWaiterNext(LockNode node, LockNode newNext) {
    // A plain store through the offset; unlike the cas methods, it neither compares nor retries.
    UNSAFE.putObject(node, WAITER_NEXT_OFFSET, newNext);
  }

  @Override
  public final void setWaiterThread(LockNode node, Thread newValue) {
    UNSAFE.putObject(node, WAITER_THREAD_OFFSET, newValue);
  }
}

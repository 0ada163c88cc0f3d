/*
 * Implements the SystemUtils hooks for latch bookkeeping: setNext and setThread write Waiter
 * fields directly. Each compareAndSet method locks on the latch, compares the current head, state
 * or tail to expect by reference, and replaces it only on a match. It returns whether the swap
 * happened.
 */
package unnamed;

public final class FieldUpdaterImpl extends SystemUtils {
  @Override
  public final void setNext(Waiter waiter, Waiter next) {
    waiter.next = next;
  }

  @Override
  public final void setThread(Waiter waiter, Thread thread) {
    waiter.thread = thread;
  }

  @Override
  public final boolean compareAndSetHead(
      BaseLatch latch, Listener2 expect, Listener2 update) {
    synchronized (latch) {
      if (latch.head != expect) {
        return false;
      }

      latch.head = update;
      return true;
    }
  }

  @Override
  public final boolean compareAndSetState(
      BaseLatch latch, Object expect, Object update) {
    synchronized (latch) {
      if (latch.state != expect) {
        return false;
      }

      latch.state = update;
      return true;
    }
  }

  @Override
  public final boolean compareAndSetTail(
      BaseLatch latch, Waiter expect, Waiter update) {
    synchronized (latch) {
      if (latch.tail != expect) {
        return false;
      }

      latch.tail = update;
      return true;
    }
  }
}

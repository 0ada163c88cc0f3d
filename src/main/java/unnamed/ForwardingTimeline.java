/*
 * Wraps another g76 and answers each overridden call by delegating to it with the same arguments.
 * a, c, e, h, k and o are final, so subclasses can change only b, f, l and m.
 */
package unnamed;

/** Forwards all calls to another instance. */
public abstract class ForwardingTimeline extends g76 {

  /** The instance being wrapped. */
  public final g76 wrapped;

  /**
   * @param timeline The instance to wrap.
   */
  public ForwardingTimeline(g76 timeline) {
    // The wrapped instance is fixed for this object's lifetime; nothing here checks it for null.
    this.wrapped = timeline;
  }

  @Override
  public final int a(boolean flag) {
    return wrapped.a(flag);
  }

  @Override
  public int b(Object uid) {
    return wrapped.b(uid);
  }

  @Override
  public final int c(boolean flag) {
    return wrapped.c(flag);
  }

  @Override
  public final int e(int index, int mode, boolean flag) {
    return wrapped.e(index, mode, flag);
  }

  @Override
  public PeriodHolder f(int index, PeriodHolder period, boolean flag) {
    // The caller's holder is passed through, and wrapped's return value is returned as is.
    return wrapped.f(index, period, flag);
  }

  @Override
  public final int h() {
    return wrapped.h();
  }

  @Override
  public final int k(int index, int mode) {
    return wrapped.k(index, mode);
  }

  @Override
  public Object l(int index) {
    return wrapped.l(index);
  }

  @Override
  public MediaTimeline m(int index, MediaTimeline window, long time) {
    return wrapped.m(index, window, time);
  }

  @Override
  public final int o() {
    return wrapped.o();
  }
}

/*
 * Ordered lifecycle states: isAtLeast compares declaration order, with DESTROYED lowest and
 * RESUMED highest.
 */
package unnamed;

public enum LifecycleState {

  DESTROYED,

  INITIALIZED,

  CREATED,

  STARTED,

  RESUMED;

  static {
    int i = 3 << 3;
  }

  public final boolean isAtLeast(LifecycleState state) {
    return compareTo(state) >= 0;
  }
}

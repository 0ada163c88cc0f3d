/*
 * Ordering that swaps the arguments of a wrapped ordering. Reversing it again hands back that
 * wrapped ordering instead of nesting a further wrapper.
 */
package unnamed;

import java.io.Serializable;

/**
 * An ordering that uses the reverse of a given order.
 */
public final class ReverseOrdering extends Ordering implements Serializable {
  public final Ordering ordering;

  public ReverseOrdering(Ordering ordering) {
    super(0);
    this.ordering = ordering;
  }

  @Override
  public final Ordering reverse() {
    return ordering;
  }

  @Override
  public final int compare(Object a, Object b) {
    // Swapping a and b reverses the order without negating the result, which avoids the overflow
    // of negating Integer.MIN_VALUE.
    return ordering.compare(b, a);
  }


  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof ReverseOrdering) {
      ReverseOrdering that = (ReverseOrdering) object;
      // Two reversals are equal when they wrap equal orderings.
      return this.ordering.equals(that.ordering);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The negated hash keeps a reversal from hashing like the ordering it wraps, except when that
    // hash is 0.
    return -ordering.hashCode();
  }

  @Override
  public final String toString() {
    return ordering + ".reverse()";
  }
}

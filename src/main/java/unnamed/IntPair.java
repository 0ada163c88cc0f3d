package unnamed;

/**
 * Packs two {@code int} values into one {@code long} value.
 */
public final class IntPair {

  // Packs primitive ints into a single primitive long.
  public final long packedValue;

  /** Subtracts two packed values component by component. */
  public static final long subtract(long a, long b) {
    return (long) ((int) (a >> 32) - (int) (b >> 32)) << 32
        | ((int) (a & 0xFFFF_FFFFL) - (int) (b & 0xFFFF_FFFFL)) & 0xFFFF_FFFFL;
  }

  /** Adds two packed values component by component. */
  public static final long add(long a, long b) {
    return (long) ((int) (a >> 32) + (int) (b >> 32)) << 32
        | ((int) (a & 0xFFFF_FFFFL) + (int) (b & 0xFFFF_FFFFL)) & 0xFFFF_FFFFL;
  }

  public IntPair(long packedValue) {
    this.packedValue = packedValue;
  }

  @Override
  public final String toString() {
    return "(" + (int)(packedValue >> 32) + ", " + (int)(packedValue & 0xFFFF_FFFFL) + ')';
  }

  @Override
  public final boolean equals(Object other) {
    return (other instanceof IntPair) && packedValue == ((IntPair) other).packedValue;
  }

  @Override
  public final int hashCode() {
    return Long.hashCode(packedValue);
  }
}

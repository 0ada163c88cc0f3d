package unnamed;

/**
 * A container for an integer.
 */
public final class IntHolder {

  /**
   * The integer's value.
   */
  public final int value;

  /**
   * Constructs an IntHolder with the given value.
   */
  public IntHolder(int value) {
    this.value = value;
  }

}

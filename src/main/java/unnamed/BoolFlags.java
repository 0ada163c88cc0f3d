/*
 * Holds an optional boolean. The no-arg constructor leaves it unset (hasOverride false), and the
 * one-arg constructor marks it set with the given value. equals and hashCode use both fields, so
 * an unset instance never equals new BoolFlags(false).
 */
package unnamed;

import java.util.Arrays;

public final class BoolFlags extends BundleableFields {
  static {
    // Reads a Util field so that Util is initialised before the keys are built.
    int sdkInt = Util.SDK_INT;
  }

  /**
   * Base-36 strings of 1 and 2, which are "1" and "2".
   */
  public static final String KEY_FIRST = Integer.toString(1, 36);
  public static final String KEY_SECOND = Integer.toString(2, 36);

  public static final Preconditions DEFAULT_INFO = new Preconditions(12);

  public final boolean hasOverride;
  public final boolean enabled;

  public BoolFlags() {
    this.hasOverride = false;
    this.enabled = false;
  }

  public BoolFlags(boolean enabled) {
    this.hasOverride = true;
    this.enabled = enabled;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof BoolFlags)) {
      return false;
    }
    BoolFlags other = (BoolFlags) obj;
    return this.enabled == other.enabled && this.hasOverride == other.hasOverride;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {hasOverride, enabled});
  }

}

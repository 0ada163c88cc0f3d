/*
 * Holds the default player mode and a default timestamp, which ViewUtils.unboundedConstraints
 * computes when the class loads.
 */
package unnamed;

public abstract class PlayerDefaults {
    public static final PlayerMode defaultMode = PlayerMode.DEFAULT;
    public static final long defaultTimestamp = ViewUtils.unboundedConstraints();
}

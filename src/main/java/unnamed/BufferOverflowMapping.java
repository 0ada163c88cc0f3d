/*
 * Builds, once when the class loads, a table from each OverflowStrategy ordinal to 1, 2 or 3.
 */
package unnamed;

// Maps OverflowStrategy ordinals to switch branch numbers.
public abstract class BufferOverflowMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[OverflowStrategy.values().length];
        // Catching NoSuchFieldError leaves the slot of a constant absent at run time at 0 instead
        // of failing class initialization.
        try {
            mapping[OverflowStrategy.SUSPEND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OverflowStrategy.DROP_LATEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OverflowStrategy.DROP_OLDEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}

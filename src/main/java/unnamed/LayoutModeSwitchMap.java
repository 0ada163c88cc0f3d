/*
 * Lookup table from LayoutMode ordinal to case numbers: Strict 1, Loose 2, None 3, any other 0. A
 * missing constant leaves its slot at 0 instead of failing.
 */
package unnamed;

public abstract class LayoutModeSwitchMap
{
    public static final int[] layoutModeOrdinals;

    static {
        // The local and the field refer to the same array, so writes through either fill the
        // table.
        final int[] ordinals = new int[LayoutMode.values().length];
        layoutModeOrdinals = ordinals;

        try {
            ordinals[LayoutMode.Strict.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }

        try {
            layoutModeOrdinals[LayoutMode.Loose.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }

        try {
            layoutModeOrdinals[LayoutMode.None.ordinal()] = 3;
        } catch (final NoSuchFieldError e) {
        }
    }
}

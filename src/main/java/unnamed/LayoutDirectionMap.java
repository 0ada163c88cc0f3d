/*
 * Maps LayoutDirection ordinals to switch case numbers, Ltr to 1 and Rtl to 2; other ordinals stay
 * 0, and a missing constant is skipped instead of failing class loading.
 */
package unnamed;

public abstract class LayoutDirectionMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[LayoutDirection.values().length];
        try {
            mapping[LayoutDirection.Ltr.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[LayoutDirection.Rtl.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}

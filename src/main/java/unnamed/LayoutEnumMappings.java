/*
 * Builds two ordinal-to-case tables, one for LayoutState and one for UsageByParent, so switches on
 * these enums use the case numbers 1 and 2 and treat every other constant as 0. NoSuchFieldError
 * guards keep a missing constant at 0 instead of failing class initialization.
 */
package unnamed;

public abstract class LayoutEnumMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] iArr = new int[LayoutState.values().length];
        try {
            iArr[LayoutState.Measuring.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[LayoutState.LayingOut.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
        int[] iArr2 = new int[UsageByParent.values().length];
        try {
            iArr2[UsageByParent.InMeasureBlock.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[UsageByParent.InLayoutBlock.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = iArr2;
    }
}

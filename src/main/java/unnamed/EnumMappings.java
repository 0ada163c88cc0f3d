/*
 * Lookup tables from enum ordinal to case number for switch statements. Table 0 maps Direction Ltr
 * and Rtl to 1 and 2; table 1 maps the four FocusStatus values to 1 through 4.
 */
package unnamed;

public abstract class EnumMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] directionMapping = new int[Direction.values().length];
        // Each store catches NoSuchFieldError, so a constant missing at run time leaves its slot
        // at 0, which matches no case.
        try {
            directionMapping[Direction.Ltr.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            directionMapping[Direction.Rtl.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = directionMapping;
        int[] focusMapping = new int[FocusStatus.values().length];
        try {
            focusMapping[FocusStatus.Active.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            focusMapping[FocusStatus.ActiveParent.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            focusMapping[FocusStatus.Captured.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            focusMapping[FocusStatus.Inactive.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = focusMapping;
    }
}

/*
 * Maps WriteMode constants to fixed case numbers 1 to 3 for switch statements; any other constant
 * keeps 0. Each assignment is guarded by a NoSuchFieldError catch, so a missing constant leaves 0
 * instead of failing class initialization.
 */
package unnamed;

public abstract class EnumSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[WriteMode.values().length];
        try {
            iArr[WriteMode.LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[WriteMode.MAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[WriteMode.POLY_OBJ.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
    }
}

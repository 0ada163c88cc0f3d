/*
 * Ordinal-to-case table for switches over FocusState: Captured, Active, ActiveParent and Inactive
 * map to 1 through 4, and a constant missing at run time leaves its slot 0.
 */
package unnamed;

public abstract class PlaybackStateMapping2 {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[FocusState.values().length];
        try {
            is[FocusState.Captured.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[FocusState.Active.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[FocusState.ActiveParent.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[FocusState.Inactive.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}

/*
 * Fills a table indexed by VisibilityState ordinal with GONE as 1 through VISIBLE as 4.
 */
package unnamed;

// Maps VisibilityState ordinals to the case numbers used in switches over it.
public abstract class VisibilityStateMap {
    public static final int[] $SwitchMap$unnamed$VisibilityState = new int[VisibilityState.values().length];

    static {
        try {
            // A constant missing from the loaded enum throws NoSuchFieldError, and the catch
            // leaves its slot at 0 while the other slots are still filled.
            $SwitchMap$unnamed$VisibilityState[VisibilityState.GONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$VisibilityState[VisibilityState.INVISIBLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$VisibilityState[VisibilityState.REMOVED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$VisibilityState[VisibilityState.VISIBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}

/*
 * Table that turns ComponentState ordinals into the case numbers 1 to 3 for switch statements.
 * Ordinals of any other constants stay at 0.
 */
package unnamed;

public abstract class StateSwitchMap2 {
    // Maps ComponentState ordinals to switch case labels.
    public static final int[] $SwitchMap$unnamed$ComponentState = new int[ComponentState.values().length];

    static {
        // Each entry has its own guard, so a missing constant leaves only its own slot at 0.
        try {
            $SwitchMap$unnamed$ComponentState[ComponentState.ENABLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ComponentState[ComponentState.DISABLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ComponentState[ComponentState.DESTROYED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}

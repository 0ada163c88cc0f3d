package unnamed;

// Maps LoaderState constants to switch case indices.
public abstract class LoaderStateMap {
    /**
     * Indexed by LoaderState ordinal: DONE maps to 1, READY maps to 2, and every other constant
     * stays 0.
     */
    public static final int[] $SwitchMap$unnamed$LoaderState = new int[LoaderState.values().length];

    static {
        // If a constant is missing at run time, the NoSuchFieldError is caught so the other
        // entries still get filled.
        try {
            $SwitchMap$unnamed$LoaderState[LoaderState.DONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$LoaderState[LoaderState.READY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}

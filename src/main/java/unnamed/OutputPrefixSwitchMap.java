/*
 * Maps each OutputPrefixType ordinal to a case number from 1 to 4 for use in switch statements,
 * leaving 0 for any constant that has no entry.
 */
package unnamed;

/**
 * Switch case indexes for {@link OutputPrefixType} constants, keyed by ordinal.
 */
public abstract class OutputPrefixSwitchMap {
    /**
     * The array is sized to the enum's constant count, so any constant not assigned below keeps
     * the default value 0.
     */
    public static final int[] $SwitchMap$unnamed$OutputPrefixType = new int[OutputPrefixType.values().length];

    static {
        // Each assignment is guarded on its own, so a constant missing at run time
        // (NoSuchFieldError) skips only its own entry.
        try {
            $SwitchMap$unnamed$OutputPrefixType[OutputPrefixType.TINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$OutputPrefixType[OutputPrefixType.CRUNCHY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$OutputPrefixType[OutputPrefixType.LEGACY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$OutputPrefixType[OutputPrefixType.RAW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}

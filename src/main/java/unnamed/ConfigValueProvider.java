/*
 * Returns one configuration flag value per instance, chosen by the integer type fixed at
 * construction. The static constants cover codes 0 through 7, and their names give the Java type
 * that get() returns. For most codes, get() first touches FlagRegistry.allFlags and asks the
 * matching supplier for its instance, then reads a static flag on CoreFlags, ToggleFlags or
 * ExperimentFlags and boxes it. The MessageFactory2 side does nothing useful: isSupported rejects
 * every class, so messageInfoFor is not expected to be reached.
 */
package unnamed;

import java.util.List;

public final class ConfigValueProvider implements ResultFactory, MessageFactory2 {
    public static final ConfigValueProvider STRING_ZERO = new ConfigValueProvider(0);
    public static final ConfigValueProvider LONG_ONE = new ConfigValueProvider(1);
    public static final ConfigValueProvider LONG_TWO = new ConfigValueProvider(2);
    public static final ConfigValueProvider INT_THREE = new ConfigValueProvider(3);
    public static final ConfigValueProvider STRING_FOUR = new ConfigValueProvider(4);
    public static final ConfigValueProvider BOOL_FIVE = new ConfigValueProvider(5);
    public static final ConfigValueProvider INT_SIX = new ConfigValueProvider(6);
    public static final ConfigValueProvider BOOL_SEVEN = new ConfigValueProvider(7);
    /**
     * Selects the branch in get(); every code outside 0 to 6 falls to the ExperimentFlags branch.
     */
    public final int type;

    public ConfigValueProvider(int i) {
        this.type = i;
    }

    @Override
    public final boolean isSupported(Class cls) {
        return false;
    }

    @Override
    public final RawMessageInfo messageInfoFor(Class cls) {
        // Thrown unconditionally, so callers must check isSupported first, and that returns false
        // for every class.
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0: {
                // Reading this static field forces FlagRegistry to be initialized before any flag
                // value is read; the local itself is never used.
                List flags = FlagRegistry.allFlags;
                CoreFlagsSupplier.instance.get();
                return (String) CoreFlags.endpointHost.value();
            }
            case 1: {
                List flags = FlagRegistry.allFlags;
                CoreFlagsSupplier.instance.get();
                return Long.valueOf(((Long) CoreFlags.refreshIntervalMillis.value()).longValue());
            }
            case 2: {
                List flags = FlagRegistry.allFlags;
                CoreFlagsSupplier.instance.get();
                return Long.valueOf(((Long) CoreFlags.retryDelayMillis.value()).longValue());
            }
            case 3: {
                List flags = FlagRegistry.allFlags;
                CoreFlagsSupplier.instance.get();
                // The Long flag is narrowed with an int cast, which keeps only the low 32 bits, so
                // a value of 4294967297 becomes 1.
                return Integer.valueOf((int) ((Long) CoreFlags.maxRetries.value()).longValue());
            }
            case 4: {
                List flags = FlagRegistry.allFlags;
                CoreFlagsSupplier.instance.get();
                return (String) CoreFlags.endpointScheme.value();
            }
            case 5: {
                List flags = FlagRegistry.allFlags;
                // The supplier's delegate value is cast to ToggleFlags, so a value of another type
                // fails here with ClassCastException before the flag is read.
                ToggleFlags toggleFlags = (ToggleFlags) ToggleFlagsSupplier.instance.delegate.value;
                return Boolean.valueOf(((Boolean) ToggleFlags.toggleEnabled.value()).booleanValue());
            }
            case 6: {
                List flags = FlagRegistry.allFlags;
                CoreFlagsSupplier.instance.get();
                return Integer.valueOf((int) ((Long) CoreFlags.maxEntries.value()).longValue());
            }
            default: {
                // Reached for code 7 and for any other unmatched code; unlike the other branches,
                // it does not touch FlagRegistry first.
                ExperimentFlags experimentFlags = (ExperimentFlags) ExperimentFlagsSupplier.instance.delegate.value;
                return Boolean.valueOf(((Boolean) ExperimentFlags.experimentEnabled.value()).booleanValue());
            }
        }
    }
}

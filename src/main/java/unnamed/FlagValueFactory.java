/*
 * Reads a configuration flag whose kind is picked by the type code of a shared constant, and
 * serves as a mapper that resolves ValueHolder values. The static mergeInto combines two LiteMaps
 * for callers that pass untyped objects. Each flag read first touches a registry and calls a
 * holder's supplier, then reads the flag's value and returns it boxed.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.List;

public final class FlagValueFactory implements ResultFactory, ValueMapper {
    public static final FlagValueFactory STRING_FLAG = new FlagValueFactory(0);
    public static final FlagValueFactory LONG_FLAG = new FlagValueFactory(1);
    public static final FlagValueFactory LONG_FLAG_ALT = new FlagValueFactory(2);
    public static final FlagValueFactory STRING_FLAG_ALT = new FlagValueFactory(4);
    public static final FlagValueFactory INT_FLAG = new FlagValueFactory(5);
    public static final FlagValueFactory BOOLEAN_FLAG = new FlagValueFactory(6);
    public static final FlagValueFactory DEFAULT_BOOLEAN_FLAG = new FlagValueFactory(7);
    public final int type;

    public FlagValueFactory(int type) {
        this.type = type;
    }

    // merges the entries of the second map into the first, copying it first if it is immutable
    public static final LiteMap mergeInto(Object target, Object source) {
        LiteMap merged = (LiteMap) target;
        AbstractMap additions = (LiteMap) source;
        // An empty source returns the target itself, even if immutable; otherwise the result may
        // be a new mutable copy, so callers must use the returned map rather than the argument.
        if (!additions.isEmpty()) {
            if (!merged.isMutable) {
                merged = merged.mutableCopy();
            }
            merged.ensureMutable();
            if (!additions.isEmpty()) {
                merged.putAll(additions);
            }
        }
        return merged;
    }

    @Override
    public Object apply(Object value) {
        return ((ValueHolder) value).resolve();
    }

    @Override
    public Object get() {
        // Type codes 0, 1, 2, 4, 5 and 6 have their own cases; any other code, including 7 used by
        // DEFAULT_BOOLEAN_FLAG and the unused 3, reaches the default branch.
        switch (this.type) {
            case 0:
                // Reading the static ALL_FLAGS forces FlagRegistry to be initialized before the
                // flag is read; the local itself is never used.
                List flags0 = FlagRegistry.ALL_FLAGS;
                FlagsHolder.supplier.get();
                return (String) FlagKeys.stringFlag.getValue();
            case 1:
                List flags1 = FlagRegistry.ALL_FLAGS;
                FlagsHolder.supplier.get();
                Long longValue = (Long) FlagKeys.longFlag.getValue();
                // getClass() throws on a null value, so this case never returns null.
                longValue.getClass();
                return longValue;
            case 2:
                List flags2 = FlagRegistry.ALL_FLAGS;
                FlagsHolder.supplier.get();
                Long altLongValue = (Long) FlagKeys.altLongFlag.getValue();
                altLongValue.getClass();
                return altLongValue;
            // The default reads a measurement flag through MeasurementFlagsHolder instead of the
            // shared FlagsHolder supplier and returns it as a new Boolean.
            default:
                MeasurementFlags measurementFlags = (MeasurementFlags) MeasurementFlagsHolder.instance.supplier.value;
                boolean flag = (Boolean) MeasurementFlags.ADD_FIRST_LAUNCH_TIMESTAMP_FLAG.getValue();
                return new Boolean(flag);
            case 4:
                List flags4 = FlagRegistry.ALL_FLAGS;
                FlagsHolder.supplier.get();
                return (String) FlagKeys.altStringFlag.getValue();
            case 5:
                List flags5 = FlagRegistry.ALL_FLAGS;
                FlagsHolder.supplier.get();
                // The long is narrowed to its low 32 bits, so 4294967297L becomes 1, then boxed as
                // an Integer.
                return (int) (long) (Long) FlagKeys.intFlag.getValue();
            case 6:
                List flags6 = FlagRegistry.ALL_FLAGS;
                BooleanFlagsHolder.supplier.get();
                Boolean enabled = (Boolean) BooleanFlagKeys.enabledFlag.getValue();
                enabled.getClass();
                return enabled;
        }
    }
}

/*
 * Supplies one configuration value, and the integer kind picks which one. Kinds 0 to 6 read static
 * flags: 0, 3 and 4 narrow a Long to int, 1 returns the Long, 2 a String, and 5 and 6 a Boolean.
 * Any other kind (the receiver constructor's 7 and defaultValueSupplier's 8) goes to the default
 * branch, which checks the main thread and returns the session value of the shared context.
 */
package unnamed;

import com.google.android.gms.measurement.AppMeasurementReceiver;

import java.util.List;

public final class ConfigValueSupplier implements ResultFactory, ValueProvider {
    /**
     * Values 0 to 6 have their own branch in getValue; every other value goes to the default
     * branch.
     */
    public final int kind;

    /**
     * Shared instances cover kinds 0 to 6 and 8; kind 7 comes only from the receiver constructor.
     */
    public static final ConfigValueSupplier intValueSupplier = new ConfigValueSupplier(0);
    public static final ConfigValueSupplier longValueSupplier = new ConfigValueSupplier(1);
    public static final ConfigValueSupplier stringValueSupplier = new ConfigValueSupplier(2);
    public static final ConfigValueSupplier secondIntValueSupplier = new ConfigValueSupplier(3);
    public static final ConfigValueSupplier thirdIntValueSupplier = new ConfigValueSupplier(4);
    public static final ConfigValueSupplier booleanValueSupplier = new ConfigValueSupplier(5);
    public static final ConfigValueSupplier secondBooleanValueSupplier = new ConfigValueSupplier(6);
    public static final ConfigValueSupplier defaultValueSupplier = new ConfigValueSupplier(8);

    public ConfigValueSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * The receiver is not used; the instance always gets kind 7 and so the default branch.
     */
    public ConfigValueSupplier(AppMeasurementReceiver receiver) {
        this(7);
    }

    @Override public Object getValue() {
        switch (this.kind) {
            case 0 -> {
                // Reading FlagRegistry.flags starts that class's static setup. The result of get
                // is discarded, so only the call itself happens before the flag is read.
                List flags = FlagRegistry.flags;
                NumericFlagsSupplier.INSTANCE.get();
                // The (int) cast keeps the low 32 bits, so 4294967297L becomes 1; a null flag
                // value fails on unboxing.
                return (int) ((Long) NumericFlags.intFlag.read()).longValue();
            }
            case 1 -> {
                List flags = FlagRegistry.flags;
                NumericFlagsSupplier.INSTANCE.get();
                // Returned as a Long with no narrowing.
                return (Long) NumericFlags.longFlag.read();
            }
            case 2 -> {
                List flags = FlagRegistry.flags;
                StringFlagsSupplier.INSTANCE.get();
                return (String) StringFlags.stringFlag.read();
            }
            case 3 -> {
                List flags = FlagRegistry.flags;
                NumericFlagsSupplier.INSTANCE.get();
                return (int) ((Long) NumericFlags.secondIntFlag.read()).longValue();
            }
            case 4 -> {
                List flags = FlagRegistry.flags;
                NumericFlagsSupplier.INSTANCE.get();
                return (int) ((Long) NumericFlags.thirdIntFlag.read()).longValue();
            }
            case 5 -> {
                List flags = FlagRegistry.flags;
                // The delegate value is cast but never used; a value of another type throws
                // ClassCastException before the flag is read.
                BooleanFlags booleanFlags = (BooleanFlags) BooleanFlagsSupplier.INSTANCE.delegate.value;
                return (Boolean) BooleanFlags.enabledFlag.read();
            }
            case 6 -> {
                List flags = FlagRegistry.flags;
                SecondBooleanFlags booleanFlags = (SecondBooleanFlags) SecondBooleanFlagsSupplier.INSTANCE.delegate.value;
                return (Boolean) SecondBooleanFlags.enabledFlag.read();
            }
            default -> {
                Logger sourceLogger = LogSource.logger;
                Logger contextLogger = SharedContext.logger;
                // The main-thread check runs both before and after the shared instance is fetched
                // and checked for null.
                Checks.checkMainThread("Must be called from the main thread.");
                SharedContext context = SharedContext.sharedInstance;
                Checks.checkNotNull(context);
                Checks.checkMainThread("Must be called from the main thread.");
                // Returns whatever value the shared context's session holds at call time.
                return context.session.value;
            }
        }
    }
}

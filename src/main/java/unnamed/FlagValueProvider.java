/*
 * Returns one flag value per instance, selected by the type code given at construction, and passes
 * status lookups on to StatusLookup. Codes 0 to 5 get the Core or Timing supplier instance and
 * then read the matching static flag. Every other code, including 7 and the unnamed 6, reads
 * FeatureFlags.featureEnabled. resolveCode and resolveStatus pass their arguments through
 * unchanged.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class FlagValueProvider implements ResultFactory, StatusResolver {
    public static final FlagValueProvider INT_ZERO = new FlagValueProvider(0);
    public static final FlagValueProvider INT_ONE = new FlagValueProvider(1);
    public static final FlagValueProvider LONG_TWO = new FlagValueProvider(2);
    public static final FlagValueProvider LONG_THREE = new FlagValueProvider(3);
    public static final FlagValueProvider STRING_FOUR = new FlagValueProvider(4);
    public static final FlagValueProvider INT_FIVE = new FlagValueProvider(5);
    public static final FlagValueProvider BOOL_SEVEN = new FlagValueProvider(7);
    /**
     * No constant uses code 6; it would take the default branch, just like 7.
     */
    public final int type;

    public FlagValueProvider(int i) {
        this.type = i;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0: {
                // Touches FlagRegistry so that it is initialized before the flag is read; the
                // local is never used.
                List flags = FlagRegistry.allFlags;
                CoreFlagsSupplier.instance.get();
                // Narrowing to int keeps the low 32 bits of the Long, so values above
                // Integer.MAX_VALUE wrap around.
                return Integer.valueOf((int) ((Long) CoreFlags.maxItems.value()).longValue());
            }
            case 1: {
                List flags = FlagRegistry.allFlags;
                CoreFlagsSupplier.instance.get();
                return Integer.valueOf((int) ((Long) CoreFlags.maxBatchSize.value()).longValue());
            }
            case 2: {
                List flags = FlagRegistry.allFlags;
                CoreFlagsSupplier.instance.get();
                return Long.valueOf(((Long) CoreFlags.uploadIntervalMillis.value()).longValue());
            }
            case 3: {
                List flags = FlagRegistry.allFlags;
                // Only this branch goes through TimingFlagsSupplier; the others use
                // CoreFlagsSupplier or, in the default branch, FeatureFlagsSupplier.
                TimingFlagsSupplier.instance.get();
                return Long.valueOf(((Long) TimingFlags.delayMillis.value()).longValue());
            }
            case 4: {
                List flags = FlagRegistry.allFlags;
                CoreFlagsSupplier.instance.get();
                return (String) CoreFlags.endpointPath.value();
            }
            case 5: {
                List flags = FlagRegistry.allFlags;
                CoreFlagsSupplier.instance.get();
                return Integer.valueOf((int) ((Long) CoreFlags.maxQueueSize.value()).longValue());
            }
            default: {
                List flags = FlagRegistry.allFlags;
                FeatureFlagsSupplier.instance.get();
                return Boolean.valueOf(((Boolean) FeatureFlags.featureEnabled.value()).booleanValue());
            }
        }
    }

    @Override
    public final int resolveCode(Context context, String str) {
        return StatusLookup.lookupCode(context, str);
    }

    @Override
    public final int resolveStatus(Context context, String str, boolean z) {
        return StatusLookup.lookupStatus(context, str, z);
    }
}

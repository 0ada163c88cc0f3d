/*
 * Describes a bounded integer setting. It keeps the holder and the min and max values, and takes
 * its name from the holder's property. Bits in mask choose the defaults. digitCount is the decimal
 * width of maxValue, and a maxValue of 1000 or more logs an error and does not finish
 * construction.
 */
package unnamed;

public final class SizedIntSerializer extends TypeKeyBase {

    public final PropertyHolder descriptorHolder;
    public final int minValue;
    public final int maxValue;
    public final String name;
    public final Integer defaultValue;
    public final ProviderHolder2 fallback;
    public final int digitCount;

    public SizedIntSerializer(PropertyHolder descriptorHolder, int minValue, int maxValue,
                              ProviderHolder2 fallback, int mask) {
        super();
        // The default starts at 0 and becomes null when bit 16 of mask is set.
        Integer initialValue = 0;
        String holderName = descriptorHolder.property.getName();
        if ((mask & 16) != 0) {
            initialValue = null;
        }

        // Bit 32 discards the passed fallback. For example, mask 48 gives both a null default and
        // a null fallback.
        ProviderHolder2 fallbackValue = (mask & 32) != 0 ? null : fallback;
        this.descriptorHolder = descriptorHolder;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.name = holderName;
        this.defaultValue = initialValue;
        this.fallback = fallbackValue;
        int digits;
        // Counts the decimal width of maxValue: 9 gives 1, 42 gives 2 and 999 gives 3. Any value
        // below 10, negatives included, gives 1, and minValue plays no part.
        if (maxValue < 10) {
            digits = 1;
        } else if (maxValue < 100) {
            digits = 2;
        } else {
            if (maxValue >= 1000) {
                Logger4.error(ConfigFlagUtil.surround(maxValue, "Max value ", " is too large"));
                throw null;
            }

            digits = 3;
        }

        this.digitCount = digits;
    }

    @Override
    public final PropertyHolder getHolder() {
        return this.descriptorHolder;
    }

    @Override
    public final Object getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final ProviderHolder2 getFallback() {
        return this.fallback;
    }
}

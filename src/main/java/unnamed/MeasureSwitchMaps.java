/*
 * Two lookup tables built once at class load. LayoutPhase ordinals map to LookaheadMeasuring 1,
 * Measuring 2, LayingOut 3 and LookaheadLayingOut 4. IntrinsicUsage ordinals map to InMeasureBlock
 * 1 and InLayoutBlock 2. Unlisted constants stay 0, and each write catches NoSuchFieldError so a
 * missing constant does not stop class setup.
 */
package unnamed;

public abstract class MeasureSwitchMaps {
    public static final int[] layoutPhaseOrdinals;

    public static final int[] intrinsicUsageOrdinals;

    static
    {
        layoutPhaseOrdinals = new int[LayoutPhase.values().length];

        try { layoutPhaseOrdinals[LayoutPhase.LookaheadMeasuring.ordinal()] = 1; }
        catch(final NoSuchFieldError e) {}

        try { layoutPhaseOrdinals[LayoutPhase.Measuring.ordinal()] = 2; }
        catch(final NoSuchFieldError e) {}

        try { layoutPhaseOrdinals[LayoutPhase.LayingOut.ordinal()] = 3; }
        catch(final NoSuchFieldError e) {}

        try { layoutPhaseOrdinals[LayoutPhase.LookaheadLayingOut.ordinal()] = 4; }
        catch(final NoSuchFieldError e) {}

        intrinsicUsageOrdinals = new int[IntrinsicUsage.values().length];

        try { intrinsicUsageOrdinals[IntrinsicUsage.InMeasureBlock.ordinal()] = 1; }
        catch(final NoSuchFieldError e) {}

        try { intrinsicUsageOrdinals[IntrinsicUsage.InLayoutBlock.ordinal()] = 2; }
        catch(final NoSuchFieldError e) {}
    }
}

/*
 * Maps each StreamFormat ordinal to 1 for Hls, 2 for Dash, 3 for Progressive and 4 for Smooth, for
 * use in a switch.
 */
package unnamed;

public abstract class StreamFormatMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[StreamFormat.values().length];
        try {
            // A constant missing at run time raises NoSuchFieldError, which is caught so that its
            // entry stays 0.
            mapping[StreamFormat.Hls.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamFormat.Dash.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamFormat.Progressive.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamFormat.Smooth.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}

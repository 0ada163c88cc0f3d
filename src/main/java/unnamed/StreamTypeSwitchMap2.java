/*
 * Maps each StreamType ordinal to a fixed case number, Dash 1 through Progressive 4, for switching
 * on StreamType; any constant absent at run time is skipped via the caught NoSuchFieldError,
 * leaving its slot 0.
 */
package unnamed;

public abstract class StreamTypeSwitchMap2 {
    public static final int[] $SwitchMap$unnamed$ps5;

    static {
        int[] mapping = new int[StreamType.values().length];
        try {
            mapping[StreamType.Dash.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamType.Hls.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamType.Smooth.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamType.Progressive.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ps5 = mapping;
    }
}

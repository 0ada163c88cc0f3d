/*
 * Lookup table that turns StreamType ordinals into switch case numbers: Dash is 1, Hls is 2,
 * Smooth is 3 and any other constant is 0. Each slot is filled inside its own NoSuchFieldError
 * guard, so an absent constant leaves its slot 0 instead of failing class initialization.
 */
package unnamed;

public abstract class StreamTypeSwitchMap {

    public static final int[] $SwitchMap$unnamed$StreamType;

    static {
        int[] ordinals = new int[StreamType.values().length];
        try {
            ordinals[StreamType.Dash.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StreamType.Hls.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StreamType.Smooth.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$StreamType = ordinals;
    }
}

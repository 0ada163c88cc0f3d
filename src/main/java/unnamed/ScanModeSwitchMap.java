/*
 * Maps each StreamType ordinal to a switch case number, built once at class load: Ima 1, Unknown
 * 2, Progressive 3, any other constant 0. A constant missing at run time is skipped.
 */
package unnamed;

public abstract class ScanModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$StreamType;

    static {
        int[] ordinals = new int[StreamType.values().length];
        try {
            ordinals[StreamType.Ima.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StreamType.Unknown.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StreamType.Progressive.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$StreamType = ordinals;
    }
}

/*
 * Builds lookup tables from enum ordinals to small case numbers, one for LogLevel and one for
 * ImageView.ScaleType, so switch statements can branch on fixed numbers. Each array is sized to
 * its enum's values().length, so every ordinal indexes in range. A constant that is missing at
 * runtime is skipped through NoSuchFieldError, leaving its slot at 0, which matches no case.
 */
package unnamed;

import android.widget.ImageView;

public abstract class ViewScaleMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Verbose through Error map to 1 to 5; for example Warn maps to 4, and any unlisted level
        // stays 0.
        int[] is = new int[LogLevel.values().length];
        try {
            is[LogLevel.Verbose.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[LogLevel.Debug.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[LogLevel.Info.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[LogLevel.Warn.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[LogLevel.Error.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
        // FIT_START through CENTER_INSIDE map to 1 to 4; other scale types such as CENTER or
        // FIT_XY stay 0.
        int[] is1 = new int[ImageView.ScaleType.values().length];
        try {
            is1[ImageView.ScaleType.FIT_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ImageView.ScaleType.FIT_CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ImageView.ScaleType.FIT_END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = is1;
    }
}

/*
 * Maps each VisibilityMode ordinal to a fixed case number from 1 to 4 for use in switch
 * statements; modes not listed keep 0.
 */
package unnamed;

public abstract class VisibilityModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$VisibilityMode = new int[VisibilityMode.values().length];

    static {
        // Each assignment is guarded separately, so a constant missing at run time raises
        // NoSuchFieldError only for itself and the other constants still get their numbers.
        try {
            $SwitchMap$unnamed$VisibilityMode[VisibilityMode.ON_LIST_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$VisibilityMode[VisibilityMode.ON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$VisibilityMode[VisibilityMode.HIDE_ALL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$VisibilityMode[VisibilityMode.OFF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}

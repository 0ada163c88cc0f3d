/*
 * Maps EncryptionMode ordinals to switch case numbers 1 to 4 in an array sized to the enum's
 * constant count. Each assignment catches NoSuchFieldError, so a missing constant leaves its slot
 * at 0 instead of failing class initialization.
 */
package unnamed;

public abstract class EncryptionModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$EncryptionMode = new int[EncryptionMode.values().length];

    static {
        try {
            $SwitchMap$unnamed$EncryptionMode[EncryptionMode.TINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$EncryptionMode[EncryptionMode.CRUNCHY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$EncryptionMode[EncryptionMode.LEGACY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$EncryptionMode[EncryptionMode.RAW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}

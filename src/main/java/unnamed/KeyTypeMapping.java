/*
 * Maps each KeyPrefixType ordinal to a case number, with TINK as 1, CRUNCHY as 2, LEGACY as 3 and
 * RAW as 4. The array is sized from the enum's constants at runtime, and a constant missing at
 * runtime is skipped, which leaves its slot at 0.
 */
package unnamed;

public abstract class KeyTypeMapping {
    public static final int[] $SwitchMap$unnamed$KeyPrefixType = new int[KeyPrefixType.values().length];

    static {
        try {
            $SwitchMap$unnamed$KeyPrefixType[KeyPrefixType.TINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$KeyPrefixType[KeyPrefixType.CRUNCHY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$KeyPrefixType[KeyPrefixType.LEGACY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$KeyPrefixType[KeyPrefixType.RAW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}

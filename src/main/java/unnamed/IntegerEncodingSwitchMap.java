/*
 * Maps each IntegerEncoding constant's ordinal to a case number from 1 to 3 for switch statements;
 * entries for any other ordinal stay 0.
 */
package unnamed;

public abstract class IntegerEncodingSwitchMap {
    public static final int[] ORDINALS = new int[IntegerEncoding.values().length];

    // Constants missing at runtime are skipped.
    static {
        try {
            ORDINALS[IntegerEncoding.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ORDINALS[IntegerEncoding.SIGNED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ORDINALS[IntegerEncoding.FIXED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}

/*
 * Lookup table from JsonValueType ordinal to case numbers: NULL 1, NUMBER 2, STRING 3, others 0. A
 * constant that is missing at run time is caught, so class setup still finishes.
 */
package unnamed;

public abstract class JsonTypeSwitchMap {
    public static final int[] jsonValueTypeOrdinals;
    static
    {
        jsonValueTypeOrdinals = new int[JsonValueType.values().length];

        try { jsonValueTypeOrdinals[JsonValueType.NULL.ordinal()] = 1; }
        catch(final NoSuchFieldError e) {}

        try { jsonValueTypeOrdinals[JsonValueType.NUMBER.ordinal()] = 2; }
        catch(final NoSuchFieldError e) {}

        try { jsonValueTypeOrdinals[JsonValueType.STRING.ordinal()] = 3; }
        catch(final NoSuchFieldError e) {}
    }
}

/*
 * Builds, at class load, a table from MessageOperation ordinal to switch case number 1 to 7; any
 * ordinal not listed stays 0.
 */
package unnamed;

/** Maps {@link MessageOperation} ordinals to switch case numbers. */
public abstract class MessageOperationCaseMap {
    public static final int[] SWITCH_MAP = new int[MessageOperation.values().length];

    static {
        // Each store sits in its own try, so a constant absent at run time raises a
        // NoSuchFieldError that leaves only its own slot at 0 and the rest filled.
        try {
            SWITCH_MAP[MessageOperation.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[MessageOperation.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[MessageOperation.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[MessageOperation.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[MessageOperation.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[MessageOperation.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[MessageOperation.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}

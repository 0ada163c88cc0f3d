/*
 * Lookup table from MessageMethod ordinal to case numbers 1 to 7, in the order
 * NEW_MUTABLE_INSTANCE, NEW_BUILDER, BUILD_MESSAGE_INFO, GET_DEFAULT_INSTANCE, GET_PARSER,
 * GET_MEMOIZED_IS_INITIALIZED, SET_MEMOIZED_IS_INITIALIZED. Unlisted constants keep 0, and a
 * constant absent at run time leaves its slot at 0 without failing class setup.
 */
package unnamed;

public abstract class ProtoMethodSwitchMap3 {
    public static final int[] messageMethodOrdinals;
    static
    {
        messageMethodOrdinals = new int[MessageMethod.values().length];

        try { messageMethodOrdinals[MessageMethod.NEW_MUTABLE_INSTANCE.ordinal()] = 1; }
        catch(final NoSuchFieldError e) {}

        try { messageMethodOrdinals[MessageMethod.NEW_BUILDER.ordinal()] = 2; }
        catch(final NoSuchFieldError e) {}

        try { messageMethodOrdinals[MessageMethod.BUILD_MESSAGE_INFO.ordinal()] = 3; }
        catch(final NoSuchFieldError e) {}

        try { messageMethodOrdinals[MessageMethod.GET_DEFAULT_INSTANCE.ordinal()] = 4; }
        catch(final NoSuchFieldError e) {}

        try { messageMethodOrdinals[MessageMethod.GET_PARSER.ordinal()] = 5; }
        catch(final NoSuchFieldError e) {}

        try { messageMethodOrdinals[MessageMethod.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6; }
        catch(final NoSuchFieldError e) {}

        try { messageMethodOrdinals[MessageMethod.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7; }
        catch(final NoSuchFieldError e) {}
    }
}

/*
 * Message class built on GeneratedMessageLite. Its default instance is created and registered when
 * the class loads. dispatch then serves requests for schema info, new instances, builders and that
 * default.
 */
package unnamed;

public final class ProtoSettings extends GeneratedMessageLite {
    private static final ProtoSettings DEFAULT_INSTANCE;
    private int bitField0_;
    private int currentStyle_;
    private int provider_;
    private int version_;
    private long itemId_;
    /**
     * Both list fields start as shared empty lists rather than new ones.
     */
    private IntFieldList info_ = IntFieldArrayList.EMPTY;
    private FieldList timingRecords_ = EmptyFieldList.EMPTY;

    static {
        DEFAULT_INSTANCE = new ProtoSettings();
        GeneratedMessageLite.registerDefaultInstance(ProtoSettings.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(final int method, final GeneratedMessageLite message) {
        // The request code is shifted down by one. Code 1 yields the byte 1, 3 the RawMessageInfo4
        // schema, 4 a new empty message, 5 a SettingsFactory over the default, and 6 the default
        // itself.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                final Object[] objects = new Object[]{"", "", FieldTypeTag.VERIFIER, "", Constants6.ENUM_VERIFIER, "", KindedShape.KIND_EIGHT, "", MultiRoleFactory.ROLE_FIVE, "", TimingRecord.class, ""};
                final ProtoSettings instance = DEFAULT_INSTANCE;
                return new RawMessageInfo4(instance, "", objects);
            case 3:
                return new ProtoSettings();
            case 4:
                return new SettingsFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}

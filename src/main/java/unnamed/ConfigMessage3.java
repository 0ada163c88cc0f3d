/*
 * Lite protobuf message with eight private fields. The static block registers one shared default
 * instance at class load. Method i answers the runtime's requests by index, returning a marker
 * byte, the field schema, a fresh message, a provider wrapping the default, or the default itself.
 */
package unnamed;

public final class ConfigMessage3 extends GeneratedMessageLite
{
    private static final ConfigMessage3 DEFAULT_INSTANCE = new ConfigMessage3();
    // 字段名由消息描述按名称反射查找，须保持不变
    private int zzb;
    private int zzd;
    private boolean zze;
    private int zzf;
    private boolean zzg;
    private ProtobufList zzh;
    private ProtobufList zzi;
    private String zzj;

    static
    {
        // Registration happens once, when the class loads, so lookups by class can find
        // DEFAULT_INSTANCE.
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage3.class, DEFAULT_INSTANCE);
    }

    public ConfigMessage3()
    {
        // Both list fields start out sharing the same empty list object, and zzj starts as an
        // empty string rather than null.
        zzh = EmptyFieldList.EMPTY;
        zzi = zzh;
        zzj = "";
    }

    @Override
    public final Object i(final int n, final GeneratedMessageLite defaultInstance) {
        // Subtracting one maps n onto the case labels. For example, n = 4 reaches case 3 and
        // returns a new empty message. n = 2 and any unlisted value fall to default.
        switch (n - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo4(ConfigMessage3.DEFAULT_INSTANCE, "",
                        new Object[]{"", "", FieldTypeTag.VERIFIER, "", "", Constants6.ENUM_VERIFIER, "",
                                "", StringMessage.class, "", StringMessage.class, ""});
            case 3:
                return new ConfigMessage3();
            case 4:
                return new DefaultInstanceProvider(ConfigMessage3.DEFAULT_INSTANCE);
            case 5:
                return ConfigMessage3.DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}

/*
 * Protobuf-lite message with four list fields, all starting as the shared empty list. The static
 * block creates and registers the default instance. The method i answers runtime requests by
 * index, returning initialization status, schema info, new instances, a provider or the default
 * instance.
 */
package unnamed;

public final class ProtoMessage3 extends GeneratedMessageLite {
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    // Field names are resolved reflectively through the message schema.
    private IndexedList zzb;
    private IndexedList zzd;
    private IndexedList zze;
    private IndexedList zzf;

    static {
        ProtoMessage3 protoMessage3 = new ProtoMessage3();
        DEFAULT_INSTANCE = protoMessage3;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage3.class, protoMessage3);
    }

    public ProtoMessage3() {
        // Every list field starts out referring to the same shared EMPTY list.
        IndexedList emptyList = EmptyFieldList.EMPTY;
        zzb = emptyList;
        zzd = emptyList;
        zze = emptyList;
        zzf = emptyList;
    }

    @Override
    public final Object i(int method, GeneratedMessageLite arg) {
        // method is shifted down by one. A request of 1 returns the byte 1, 3 the schema info, 4 a
        // new instance, 5 a provider and 6 the default instance. A request of 2, or any other
        // value, reaches the default throw.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Element classes appear in schema order: ProtoMessage2, ConfigMessage2,
                // ProtoMessage2, ConfigMessage2.
                Object[] objects = new Object[]{
                        "",
                        ProtoMessage2.class,
                        "",
                        ConfigMessage2.class,
                        "",
                        ProtoMessage2.class,
                        "",
                        ConfigMessage2.class
                };
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessage3();
            case 4:
                return new DefaultInstanceProvider(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // throw null raises a NullPointerException for any unsupported index.
                throw null;
        }
    }
}

/*
 * A protobuf-style message whose single default instance is created and registered at class load.
 */
package unnamed;

public final class ProtoDefaultMessage extends BaseProtoMessage {
    private static final ProtoDefaultMessage DEFAULT_INSTANCE;
    private ProtobufList state = ObjectArrayList.EMPTY_LIST;

    static {
        ProtoDefaultMessage mainMessage = new ProtoDefaultMessage();
        DEFAULT_INSTANCE = mainMessage;
        BaseProtoMessage.registerDefaultInstance(ProtoDefaultMessage.class, mainMessage);
    }

    @Override
    public final Object newMessage( int method ) {
        // method 1 returns byte 1, 3 returns message info, 4 a new instance, 5 a parser, and 6 the
        // default instance. Method 2 and any other value throw NullPointerException through throw
        // null.
        switch( method - 1 ) {
            case 0:
                return ( byte ) 1;

            case 2:
                Object[] objects = new Object[]{ "" };
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);

            case 3:
                return new ProtoDefaultMessage();

            case 4:
                return new DefaultInstanceParser(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                throw null;
        }
    }
}

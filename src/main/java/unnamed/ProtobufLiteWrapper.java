/*
 * Concrete builder over a shaded protobuf lite message: getDefaultInstance returns the stored
 * default instance and clone delegates to cloneBuilder.
 */
package unnamed;

public final class ProtobufLiteWrapper extends ByteStringBase implements ProtoCloneable {
    @Override
    public final com.google.crypto.tink.shaded.protobuf.e getDefaultInstance() {
        return this.defaultInstance;
    }
    @Override
    public final Object clone() {
        return this.cloneBuilder();
    }
    public ProtobufLiteWrapper(com.google.crypto.tink.shaded.protobuf.e protocolBuffersMessageLite) {
        super(protocolBuffersMessageLite);
    }
}

/*
 * Wraps a protobuf GeneratedMessageLite as a ByteStringBase and returns it as its byte string.
 */
package unnamed;

public final class ProtoKeyWrapper extends ByteStringBase implements ProtoCloneable {

    public ProtoKeyWrapper(com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite byteValue) {
        super(byteValue);
    }

    @Override
    public com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite getByteString() {
        return value;
    }

    @Override
    public Object clone() {
        // clone returns the result of cloneBuilder.
        return cloneBuilder();
    }
}

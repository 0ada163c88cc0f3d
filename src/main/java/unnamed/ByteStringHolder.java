/*
 * Stores a shaded Tink protobuf e value in the base class, returns it from getByteString, and
 * clones through copyBuilder.
 */
package unnamed;

public final class ByteStringHolder extends ByteStringBase implements ProtoCloneable {
    @Override public com.google.crypto.tink.shaded.protobuf.e getByteString() {
        return byteString;
    }

    @Override public Object clone() {
        return copyBuilder();
    }

    public ByteStringHolder(com.google.crypto.tink.shaded.protobuf.e byteString) {
        super(byteString);
    }
}

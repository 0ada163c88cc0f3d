/*
 * Holds a Tink shaded protobuf value; getSerialized returns the stored message and clone delegates
 * to copy.
 */
package unnamed;

public final class ProtoHolder
        extends ByteStringBase implements ProtoCloneable {
    public ProtoHolder(com.google.crypto.tink.shaded.protobuf.e keyData) {
        super(keyData);
    }


    @Override
    public final com.google.crypto.tink.shaded.protobuf.e getSerialized() {
        return message;
    }

    @Override
    public final Object clone() {
        return copy();
    }
}

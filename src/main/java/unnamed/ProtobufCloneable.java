/*
 * Wraps a shaded protobuf entry in a ByteStringBase. clone delegates to cloneInternal, and
 * getProtoEntry returns the stored entry.
 */
package unnamed;

public final class ProtobufCloneable extends ByteStringBase implements ProtoCloneable {
    public ProtobufCloneable(com.google.crypto.tink.shaded.protobuf.e entry) {
        super(entry);
    }

    @Override
    public final Object clone() {
        return cloneInternal();
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.e getProtoEntry() {
        return this.protoEntry;
    }
}

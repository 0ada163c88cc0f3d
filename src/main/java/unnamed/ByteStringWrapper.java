/*
 * Wraps a shaded protobuf e value: getUnderlying returns the underlying field set by
 * ByteStringBase, and clone delegates to the inherited copy().
 */
package unnamed;

public final class ByteStringWrapper extends ByteStringBase implements ProtoCloneable {
    @Override
    public final com.google.crypto.tink.shaded.protobuf.e getUnderlying() {
        return this.underlying;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public ByteStringWrapper(com.google.crypto.tink.shaded.protobuf.e protoData) {
        super(protoData);
    }
}

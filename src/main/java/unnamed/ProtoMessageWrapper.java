/*
 * Wraps a shaded Tink protobuf message; clone returns copy(), and getDefaultInstance returns the
 * inherited defaultInstance field.
 */
package unnamed;

public final class ProtoMessageWrapper extends ByteStringBase implements ProtoCloneable
{
    @Override
    public final com.google.crypto.tink.shaded.protobuf.e getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return copy();
    }
    
    public ProtoMessageWrapper(final com.google.crypto.tink.shaded.protobuf.e message) {
        super(message);
    }
}

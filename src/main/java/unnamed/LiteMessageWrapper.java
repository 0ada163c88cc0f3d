/*
 * Wraps a message of type e in a ByteStringBase; getMessage returns the stored message, and clone
 * returns the result of cloneBuilder.
 */
package unnamed;

public final class LiteMessageWrapper extends ByteStringBase implements ProtoCloneable {
    public LiteMessageWrapper(com.google.crypto.tink.shaded.protobuf.e message) {
        super(message);
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.e getMessage() {
        return this.message;
    }

    @Override
    public final Object clone() {
        return this.cloneBuilder();
    }
}

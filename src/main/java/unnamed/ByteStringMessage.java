/*
 * Holds a shaded protobuf value passed to the base class and returns it from getByteString; clone
 * delegates to duplicate().
 */
package unnamed;

public final class ByteStringMessage extends ByteStringBase implements ProtoCloneable {
	@Override
	public final com.google.crypto.tink.shaded.protobuf.e getByteString() {
		return this.byteString;
	}

	@Override
	public final Object clone() {
		return duplicate();
	}

	public ByteStringMessage(com.google.crypto.tink.shaded.protobuf.e byteString) {
		super(byteString);
	}
}

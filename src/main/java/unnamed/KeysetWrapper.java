/*
 * Wraps the message given to its constructor, returning it from getMessage and producing clones
 * through the inherited copy method.
 */
package unnamed;

public final class KeysetWrapper extends ByteStringBase implements ProtoCloneable {
   @Override
   public final com.google.crypto.tink.shaded.protobuf.e getMessage() {
      return this.message;
   }

   @Override
   public final Object clone() {
      return this.copy();
   }

   public KeysetWrapper(com.google.crypto.tink.shaded.protobuf.e message) {
      super(message);
   }
}

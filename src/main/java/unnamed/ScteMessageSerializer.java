/*
 * Serializes an ScteMessage by copying its key and value into an ScteMessageSurrogate and handing
 * that to the surrogate's serializer.
 */
package unnamed;

import kotlin.NotImplementedError;

public final class ScteMessageSerializer implements ValueSerializer {
   public static final ScteMessageSerializer INSTANCE = new ScteMessageSerializer();
   public static final AnnotatedDescriptor descriptor;

   @Override
   public final void serialize(Encoder3 encoder, Object value) {
      ScteMessage message = (ScteMessage)value;
      ScteMessageSurrogate surrogate = new ScteMessageSurrogate(message.key, message.value);
      encoder.encodeSerializable(ScteMessageSurrogate.Companion.serializer(), surrogate);
   }

   @Override
   public final Object deserialize(ValueReader decoder) {
      throw new NotImplementedError("Deserializing ScteMessageSurrogate not implemented");
   }

   static {
      // Using the surrogate's descriptor makes the declared shape match exactly what serialize
      // writes.
      descriptor = ScteMessageSurrogate.Companion.serializer().getDescriptor();
   }

   @Override
   public final AnnotatedDescriptor getDescriptor() {
      return descriptor;
   }
}

/*
 * Writes a Timeline by copying its first and second values into a SourceRecord and passing that
 * record to SourceRecord's generated serializer. The descriptor is taken from that same
 * serializer, and deserializing always throws.
 */
package unnamed;

import kotlin.NotImplementedError;

public final class DefaultSourceSerializer implements KSerializer {
   public static final DefaultSourceSerializer INSTANCE = new DefaultSourceSerializer();
   public static final AnnotatedDescriptor DESCRIPTOR;

   @Override
   public final void serialize(Encoder3 encoder, Object value) {
      Timeline source = (Timeline)value;
      // getClass() acts as a null check, so a null value throws a NullPointerException before any
      // record is built.
      source.getClass();
      SourceRecord record = new SourceRecord(source.first, source.second);
      encoder.encodeSerializableValue(SourceRecord.Companion.serializer(), record);
   }

   @Override
   public final Object deserialize(ValueReader decoder) {
      throw new NotImplementedError("Deserializing DefaultSource not implemented");
   }

   @Override
   public final AnnotatedDescriptor getDescriptor() {
      return DESCRIPTOR;
   }

   static {
      DESCRIPTOR = SourceRecord.Companion.serializer().getDescriptor();
   }
}

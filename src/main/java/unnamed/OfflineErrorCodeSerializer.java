/*
 * Writes an OfflineErrorCode as its integer value under a primitive descriptor named
 * "OfflineErrorCode"; reading one back is not supported.
 */
package unnamed;

import kotlin.NotImplementedError;

public final class OfflineErrorCodeSerializer implements KSerializer {
   public static final OfflineErrorCodeSerializer INSTANCE = new OfflineErrorCodeSerializer();
   public static final PrimitiveDescriptor DESCRIPTOR;

   static {
      DESCRIPTOR = DescriptorFactory.create("OfflineErrorCode", SingletonKind.ZETA);
   }

   @Override
   public final void serialize(Encoder3 encoder, Object value) {
      OfflineErrorCode errorCode = (OfflineErrorCode)value;
      // Fails with NullPointerException on a null value before anything is encoded.
      errorCode.getClass();
      encoder.encodeInt(errorCode.getValue());
   }

   @Override
   public final Object deserialize(ValueReader decoder) {
      // Every call throws, so this serializer can only be used for output.
      throw new NotImplementedError("Deserialization of OfflineErrorCode not implemented");
   }

   @Override
   public final AnnotatedDescriptor getDescriptor() {
      return DESCRIPTOR;
   }
}

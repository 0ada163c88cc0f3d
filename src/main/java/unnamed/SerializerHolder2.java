/*
 * Supplies the single shared LicenseCallDataSerializer instance as the serializer.
 */
package unnamed;

public final class SerializerHolder2 {
   public final KSerializer serializer() {
      return LicenseCallDataSerializer.INSTANCE;
   }
}

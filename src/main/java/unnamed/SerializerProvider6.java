/*
 * Returns the shared ModelSerializers instance as the serializer.
 */
package unnamed;

public final class SerializerProvider6 {

   public final KSerializer serializer() {
      return ModelSerializers.INSTANCE;
   }
}

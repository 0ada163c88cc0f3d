/*
 * Serializer for a destroy event that carries no data. serialize writes an empty structure, and
 * deserialize accepts only an immediately ended structure, producing a fresh DestroyEvent.
 */
package unnamed;

public final class PlayerDestroyEventAdapter implements KSerializer2 {
   public static final PlayerDestroyEventAdapter INSTANCE;
   public static final EnumDescriptor DESTROY_EVENT_TYPE;

   static {
      PlayerDestroyEventAdapter instance = new PlayerDestroyEventAdapter();
      INSTANCE = instance;
      DESTROY_EVENT_TYPE = new EnumDescriptor("com.bitmovin.player.api.event.PlayerEvent.Destroy", null, 0);
   }

   @Override
   public final void serialize(EncodeWriter encoder, Object value) {
      EnumDescriptor descriptor = DESTROY_EVENT_TYPE;
      encoder.beginStructure(descriptor).endStructure(descriptor);
   }

   @Override
   public final Object deserialize(DecodeReader decoder) {
      EnumDescriptor descriptor = DESTROY_EVENT_TYPE;
      DecodeFields fields = decoder.beginStructure(descriptor);
      int index = fields.decodeElementIndex(descriptor);
      // An index of -1 means no elements remain. Any real index is unknown because the descriptor
      // declares no elements, so it goes to SerializationErrors.unknownIndex, and null is returned
      // if that call returns.
      if (index == -1) {
         fields.endStructure(descriptor);
         return new DestroyEvent();
      }
      SerializationErrors.unknownIndex(index);
      return null;
   }

   @Override
   public final SerialDescriptor getType() {
      return DESTROY_EVENT_TYPE;
   }
}

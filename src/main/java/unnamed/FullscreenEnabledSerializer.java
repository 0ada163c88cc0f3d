/*
 * Serializer for FullscreenEnabledEvent, which carries no data: writing emits an empty structure,
 * and reading accepts only a structure that finishes at once.
 */
package unnamed;

public final class FullscreenEnabledSerializer implements ValueSerializer {
   public static final FullscreenEnabledSerializer INSTANCE = new FullscreenEnabledSerializer();
   public static final GeneratedDescriptor descriptor;

   @Override
   public final void serialize(Encoder3 encoder, Object value) {
      encoder.beginStructure(descriptor).endStructure(descriptor);
   }

   @Override
   public final Object deserialize(ValueReader decoder) {
      StructureReader reader = decoder.getField(descriptor);
      int index = reader.decodeElementIndex(descriptor);
      // Index -1 closes the structure and yields a new event; any element index is passed to
      // Log2.logUnknown, and the result is null.
      switch(index) {
      case -1:
         reader.endStructure(descriptor);
         return new FullscreenEnabledEvent();
      default:
         Log2.logUnknown(index);
         return null;
      }
   }

   static {
      descriptor = new GeneratedDescriptor("com.bitmovin.player.api.event.PlayerEvent.FullscreenEnabled", null, 0);
   }

   @Override
   public final AnnotatedDescriptor getDescriptor() {
      return descriptor;
   }
}

/*
 * Serializer for the waiting-for-device event, whose single element, castPayload at index 0, is
 * written and read through a contextual serializer for the payload class. serialize opens a
 * structure, writes that element and closes it. deserialize reads element indices until the
 * decoder reports the end, then builds the event only if the payload was seen.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

public final class CastWaitingForDeviceSerializer implements KSerializer {
   public static final CastWaitingForDeviceSerializer INSTANCE = new CastWaitingForDeviceSerializer();
   /**
    * Shared by serialize, deserialize and getDescriptor. It carries the event's serial name and
    * one element named castPayload.
    */
   public static final PluginGeneratedSerialDescriptor descriptor = ResourceUtils.createDrmSession(
         "com.bitmovin.player.api.event.PlayerEvent.CastWaitingForDevice", null, 1, "castPayload", false);

   @Override
   public final void serialize(Encoder encoder, Object value) {
      CastWaitingForDeviceEvent event = (CastWaitingForDeviceEvent) value;
      PluginGeneratedSerialDescriptor descriptor = CastWaitingForDeviceSerializer.descriptor;
      Encoder structure = encoder.beginStructure(descriptor);
      structure.encodeSerializableElement(descriptor, 0,
            new ContextualTypeSerializer(Reflection.getOrCreateKotlinClass(CastPayload.class), null, new KSerializer[0]),
            event.castPayload);
      structure.endStructure(descriptor);
   }

   @Override
   public final Object deserialize(ValueDecoder decoder) {
      PluginGeneratedSerialDescriptor descriptor = CastWaitingForDeviceSerializer.descriptor;
      CompositeDecoder structure = decoder.beginStructure(descriptor);
      // reading stays 1 until decodeElementIndex returns -1. seenFields becomes 1 once index 0 has
      // been read.
      int reading = 1;
      int seenFields = 0;
      CastPayload castPayload = null;
      while (reading != 0) {
         int index = structure.decodeElementIndex(descriptor);
         if (index != -1) {
            if (index == 0) {
               // The payload read so far is passed as the previous value, so a repeated index 0 is
               // decoded with it at hand.
               castPayload = (CastPayload) structure.decodeSerializableElement(descriptor, 0,
                     new ContextualTypeSerializer(Reflection.getOrCreateKotlinClass(CastPayload.class), null, new KSerializer[0]),
                     castPayload);
               seenFields = 1;
               continue;
            }
            // Any index other than 0 or -1 is reported as unknown, and no event is returned.
            SerialErrors.unknownIndex(index);
            return null;
         }
         reading = 0;
      }
      structure.endStructure(descriptor);
      // If the payload never appeared, missingFields is given the seen count and the expected
      // count of 1, and no event is built.
      if (1 != seenFields) {
         FieldChecks.missingFields(seenFields, 1, descriptor);
         throw null;
      }
      return new CastWaitingForDeviceEvent(castPayload);
   }

   @Override
   public final AnnotatedDescriptor getDescriptor() {
      return descriptor;
   }
}

/*
 * Converts CastPayload to and from a two-element structure: index 0 is the double currentTime and
 * index 1 is a nullable String deviceName. serialize writes both elements in index order.
 * deserialize accepts them in any order and builds the payload only once both indices have been
 * seen.
 */
package unnamed;

public final class CastPayloadSerializer implements KSerializer {
   public static final CastPayloadSerializer INSTANCE = new CastPayloadSerializer();
   public static final PluginGeneratedSerialDescriptor DESCRIPTOR;

   @Override
   public Object deserialize(ValueReader decoder) {
      PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
      CompositeDecoder input = decoder.getField(descriptor);
      double currentTime = 0.0;
      boolean complete = true;
      // Bit 1 marks currentTime as read and bit 2 marks deviceName. For example, input holding
      // only currentTime leaves mask at 1, so 1 & 3 != 3 and the missing-fields path runs.
      int mask = 0;
      String deviceName = null;
      while(complete) {
         int field = input.decodeElementIndex(descriptor);
         if (field != -1) {
            if (field != 0) {
               if (field != 1) {
                  // Any index other than -1, 0 and 1 stops decoding.
                  Log2.throwUnknownField(field);
                  return null;
               }

               // The earlier deviceName is passed back in, so a repeated index 1 is decoded with
               // the previous value at hand.
               deviceName = (String)input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, deviceName);
               mask |= 2;
            } else {
               currentTime = input.decodeDoubleElement(descriptor, 0);
               mask |= 1;
            }
         } else {
            complete = false;
         }
      }

      input.endStructure(descriptor);
      if (3 != (mask & 3)) {
         ColorBlender2.throwMissingFields(mask, 3, descriptor);
         throw null;
      } else {
         return new CastPayload(currentTime, deviceName);
      }
   }

   @Override
   public AnnotatedDescriptor getDescriptor() {
      return DESCRIPTOR;
   }

   @Override
   public void serialize(Encoder3 encoder, Object value) {
      CastPayload obj = (CastPayload)value;
      PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
      Encoder3 output = encoder.beginStructure(descriptor);
      output.encodeDoubleElement(descriptor, 0, obj.getCurrentTime());
      output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, obj.getDeviceName());
      output.endStructure(descriptor);
   }

   static {
      // The element names must stay in the same order as the indices 0 and 1 used in deserialize
      // and serialize.
      PluginGeneratedSerialDescriptor descriptor = ResourceUtils.createDrmSession("com.bitmovin.player.api.event.data.CastPayload", null, 2, "currentTime", false);
      descriptor.addElement("deviceName", false);
      DESCRIPTOR = descriptor;
   }
}

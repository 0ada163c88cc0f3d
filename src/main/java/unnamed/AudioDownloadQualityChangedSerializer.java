/*
 * Converts an AudioDownloadQualityChangedEvent to and from a structure with two AudioQuality
 * elements, source at index 0 and target at index 1. Serialization always writes both elements,
 * even when null. Deserialization records each index it sees in a bit mask and rejects input that
 * lacks either one.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

public final class AudioDownloadQualityChangedSerializer implements KSerializer {
   public static final AudioDownloadQualityChangedSerializer instance = new AudioDownloadQualityChangedSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      // The descriptor starts with "sourceQuality" and then gets "targetQuality" appended, which
      // fixes their indices at 0 and 1.
      PluginGeneratedSerialDescriptor wrapper = ResourceUtils.createDrmSession("com.bitmovin.player.api.event.SourceEvent.AudioDownloadQualityChanged", null, 2, "sourceQuality", false);
      wrapper.addElement("targetQuality", false);
     descriptor = wrapper;
   }

   @Override
   public void serialize(Encoder3 encoder, Object value) {
      AudioDownloadQualityChangedEvent event = (AudioDownloadQualityChangedEvent)value;

      AudioQuality sourceQuality = event.sourceQuality;
      AudioQuality targetQuality = event.targetQuality;
      PluginGeneratedSerialDescriptor desc = AudioDownloadQualityChangedSerializer.descriptor;
      Encoder3 composite = encoder.beginStructure(desc);
      composite.encodeNullableSerializableElement(desc, 0, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(AudioQuality.class), null, new KSerializer[0]), sourceQuality);
      composite.encodeNullableSerializableElement(desc, 1, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(AudioQuality.class), null, new KSerializer[0]), targetQuality);
      composite.endStructure(desc);
   }

   @Override
   public Object deserialize(ValueReader reader) {
      PluginGeneratedSerialDescriptor desc = AudioDownloadQualityChangedSerializer.descriptor;
      CompositeDecoder decoder = reader.getField(desc);
      boolean continueLoop = true;
      AudioQuality sourceQuality = null;
      // Bit 1 marks source as read and bit 2 marks target; a complete input ends with the mask at
      // 3.
      int bitMask = 0;
      AudioQuality targetQuality = null;

      while(continueLoop) {
         int index = decoder.decodeElementIndex(desc);
         switch (index) {
            case -1:
               continueLoop = false;
               break;
            case 0:
               sourceQuality = (AudioQuality)decoder
                    .decodeNullableSerializableElement(desc, 0, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(AudioQuality.class), null, new KSerializer[0]), sourceQuality);
               // A repeated index overwrites the earlier value; the OR leaves the mask unchanged.
               bitMask |= 1;
               break;
            case 1:
               targetQuality = (AudioQuality)decoder
                   .decodeNullableSerializableElement(desc, 1, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(AudioQuality.class), null, new KSerializer[0]), targetQuality);
               bitMask |= 2;
               break;
            default:
               Log2.throwUnknownField(index);
               return null;
         }
      }

      decoder.endStructure(desc);
      // Both fields are required.
      if (3 != (bitMask & 3)) {
         // For example, input with only sourceQuality leaves the mask at 1, and 1 & 3 is not 3, so
         // the missing-field error reports mask 1 against 3.
         ColorBlender2.throwMissingFields(bitMask, 3, desc);
         throw null;
      }

      return new AudioDownloadQualityChangedEvent(sourceQuality, targetQuality);
   }

   @Override
   public AnnotatedDescriptor getDescriptor() {
      return descriptor;
   }
}

/*
 * Converts a ReadyEvent to and from a structure with a single nullable element at index 0 that
 * holds its AdBreak. The shared descriptor names that element "adBreak". Both directions use a
 * polymorphic serializer for AdBreak, so subclasses can round-trip.
 */
package unnamed;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Reflection;

public final class AdBreakStartedSerializer implements KSerializer {
   public static final AdBreakStartedSerializer instance = new AdBreakStartedSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor = ResourceUtils.createDrmSession("com.bitmovin.player.api.event.PlayerEvent.AdBreakStarted", null, 1, "adBreak", true);

   @Override
   public void serialize(Encoder3 encoder, Object value) {
      ReadyEvent event = (ReadyEvent)value;

      AdBreak adBreak = event.adBreak;
      PluginGeneratedSerialDescriptor desc = AdBreakStartedSerializer.descriptor;
      Encoder3 composite = encoder.beginStructure(desc);
      // A null adBreak is written only when the encoder asks for default values; otherwise the
      // element is left out, and reading it back gives null anyway.
      if (composite.shouldEncodeElementDefault(desc) || adBreak != null) {
         composite.encodeNullableSerializableElement(desc, 0, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(AdBreak.class), FlowUtils2.wrapIfNeeded(new PolymorphicClassSerializer(Reflection.getOrCreateKotlinClass(AdBreak.class), new Annotation[0])), new KSerializer[0]), adBreak);
      }

      composite.endStructure(desc);
   }

   @Override
   public Object deserialize(ValueReader reader) {
      PluginGeneratedSerialDescriptor desc = AdBreakStartedSerializer.descriptor;
      CompositeDecoder decoder = reader.getField(desc);
      boolean continueLoop = true;
      int index = 0;
      boolean valid = false;
      AdBreak adBreakValue = null;
      AdBreak defaultAdBreak = null;

      while(continueLoop) {
         // Reads element indices until -1 marks the end; each index 0 replaces the value read so
         // far.
         int elementIndex = decoder.decodeElementIndex(desc);
         switch (elementIndex) {
            case -1:
               continueLoop = false;
               break;
            case 0:
               adBreakValue = (AdBreak)decoder.decodeNullableSerializableElement(
                   desc, 0,
                   new ClassSerializerRef(Reflection.getOrCreateKotlinClass(AdBreak.class),
                   FlowUtils2.wrapIfNeeded(
                   new PolymorphicClassSerializer(Reflection.getOrCreateKotlinClass(AdBreak.class), new Annotation[0])),
                   new KSerializer[0]),
                   adBreakValue
               );
               valid = true;
               break;
            default:
               // Any other index goes to Log2.throwUnknownField; if that call returns, null is
               // returned without ending the structure.
               Log2.throwUnknownField(elementIndex);
               return null;
         }
      }

      decoder.endStructure(desc);
      // When element 0 never appeared, defaultAdBreak is still null, so the event gets a null
      // AdBreak.
      AdBreak adBreak = valid ? adBreakValue : defaultAdBreak;

      return new ReadyEvent(adBreak);
   }

   @Override
   public AnnotatedDescriptor getDescriptor() {
      return descriptor;
   }
}

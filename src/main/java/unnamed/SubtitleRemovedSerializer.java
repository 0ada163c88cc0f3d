/*
 * Serializes the subtitle-removed event as a structure with one required element, index 0 named
 * subtitle, which holds a TextTrackInfo. Both directions use the shared DESCRIPTOR.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

public final class SubtitleRemovedSerializer implements KSerializer {
   public static final SubtitleRemovedSerializer INSTANCE = new SubtitleRemovedSerializer();
   public static final PluginGeneratedSerialDescriptor DESCRIPTOR = ResourceUtils.createDrmSession("com.bitmovin.player.api.event.SourceEvent.SubtitleRemoved", null, 1, "subtitle", false);

   @Override
   public void serialize(Encoder3 encoder, Object value) {
      SubtitleRemovedEvent event = (SubtitleRemovedEvent)value;
      PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
      Encoder3 structure = encoder.beginStructure(descriptor);
      structure.encodeSerializableElement(descriptor, 0, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(TextTrackInfo.class), null, new KSerializer[0]), event.subtitle);
      structure.endStructure(descriptor);
   }

   @Override
   public Object deserialize(Decoder3 decoder) {
      PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
      CompositeDecoder structure = decoder.beginStructure(descriptor);
      boolean reading = true;
      int seenElements = 0;
      TextTrackInfo subtitle = null;

      // Reads element indices until the decoder returns -1. Index 0 decodes the subtitle, with the
      // previous value passed in, and sets seenElements to 1. Any other index is passed to
      // Log2.unknownElement and ends decoding with null.
      while(reading) {
         int index = structure.decodeElementIndex(descriptor);
         if (index != -1) {
            if (index != 0) {
               Log2.unknownElement(index);
               return null;
            } else {
               subtitle = (TextTrackInfo)structure.decodeSerializableElement(descriptor, 0, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(TextTrackInfo.class), null, new KSerializer[0]), subtitle);
               seenElements = 1;
            }
         } else {
            reading = false;
         }
      }

      structure.endStructure(descriptor);
      // If seenElements is still 0, the subtitle never appeared, as in an empty structure, and
      // throwMissingFieldException is called with 0 seen against 1 required.
      if (1 != seenElements) {
         ColorBlender2.throwMissingFieldException(seenElements, 1, descriptor);
         throw null;
      } else {
         return new SubtitleRemovedEvent(subtitle);
      }
   }

   @Override
   public AnnotatedDescriptor getDescriptor() {
      return DESCRIPTOR;
   }
}

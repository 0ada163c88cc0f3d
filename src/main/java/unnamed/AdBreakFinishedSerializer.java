/*
 * Converts the AdBreakFinished player event, a CastEvent holding one nullable AdBreak, to and from
 * a structured encoding with a single element at index 0 named "adBreak". Both directions use the
 * shared static descriptor and build the same polymorphic AdBreak serializer, so the element index
 * and serializer must stay in step between serialize and deserialize.
 */
package unnamed;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Reflection;

public final class AdBreakFinishedSerializer implements ValueSerializer {
    public static final AdBreakFinishedSerializer INSTANCE;

    public static final GeneratedDescriptor descriptor;

    static {
        INSTANCE = new AdBreakFinishedSerializer();
        // One descriptor is built at class load and serves serialize, deserialize and
        // getDescriptor.
        descriptor = ResourceUtils.createDrmSession("com.bitmovin.player.api.event.PlayerEvent.AdBreakFinished", null, 1, "adBreak", true);
    }

    @Override
    public void serialize(Encoder3 encoder, Object value) {
        CastEvent castEvent = (CastEvent) value;
        AdBreak adBreak = castEvent.adBreak;
        Encoder3 compositeEncoder = encoder.beginStructure(AdBreakFinishedSerializer.descriptor);
        // A null adBreak is omitted unless the encoder asks for defaults, and deserialize rebuilds
        // that null through its default value.
        if(compositeEncoder.shouldEncodeDefaults(AdBreakFinishedSerializer.descriptor) || adBreak != null) {
            compositeEncoder.encodeNullableElement(AdBreakFinishedSerializer.descriptor, 0, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(AdBreak.class), FlowUtils2.wrapIfNeeded(new PolymorphicClassSerializer(Reflection.getOrCreateKotlinClass(AdBreak.class), new Annotation[0])), new ValueSerializer[0]), adBreak);
        }
        compositeEncoder.endStructure(AdBreakFinishedSerializer.descriptor);
    }

    @Override
    public Object deserialize(ValueReader decoder) {
        StructureReader compositeDecoder = decoder.getField(AdBreakFinishedSerializer.descriptor);
        AdBreak defaultValue = null;
        boolean reading = true;
        boolean found = false;
        AdBreak adBreak = null;
        while(reading) {
            // decodeElementIndex returns -1 at the end of the structure, which ends the loop; if
            // index 0 repeats, the current adBreak is passed in as the previous value and the last
            // one decoded wins.
            int index = compositeDecoder.decodeElementIndex(AdBreakFinishedSerializer.descriptor);
            if(index != -1) {
                if(index == 0) {
                    adBreak = (AdBreak) compositeDecoder.decodeNullableElement(AdBreakFinishedSerializer.descriptor, 0, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(AdBreak.class), FlowUtils2.wrapIfNeeded(new PolymorphicClassSerializer(Reflection.getOrCreateKotlinClass(AdBreak.class), new Annotation[0])), new ValueSerializer[0]), adBreak);
                    found = true;
                    continue;
                }
                // Any other index is reported to Log2 and the method returns null at once, without
                // calling endStructure.
                Log2.onUnknownIndex(index);
                return null;
            }
            reading = false;
        }
        compositeDecoder.endStructure(AdBreakFinishedSerializer.descriptor);
        return new CastEvent(found ? adBreak : defaultValue);
    }

    @Override
    public AnnotatedDescriptor getDescriptor() {
        return AdBreakFinishedSerializer.descriptor;
    }
}

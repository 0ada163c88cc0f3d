/*
 * Serializes and deserializes a video-quality-added event as a structure with one required
 * element, videoQuality, at index 0. Both directions go through the shared DESCRIPTOR and build a
 * fresh VideoQuality class serializer on each call. Decoding reads element indexes until -1,
 * records whether index 0 was seen, and rejects unknown indexes or a missing field.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

public final class VideoQualityAddedSerializer implements KSerializer {
    public static final VideoQualityAddedSerializer INSTANCE = new VideoQualityAddedSerializer();
    /**
     * Descriptor carrying the event's serial name and one element named videoQuality.
     */
    public static final PluginGeneratedSerialDescriptor DESCRIPTOR = ResourceUtils.createDescriptor("com.bitmovin.player.api.event.SourceEvent.VideoQualityAdded", null, 1, "videoQuality", false);

    @Override // unnamed.KSerializer
    public final void serialize(Encoder3 encoder, Object obj) {
        VideoQualityAddedEvent valueEvent = (VideoQualityAddedEvent) obj;
        valueEvent.getClass();
        PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
        Encoder3 structure = encoder.beginStructure(descriptor);
        structure.encodeSerializableElement(descriptor, 0, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(VideoQuality.class), null, new KSerializer[0]), valueEvent.videoQuality);
        structure.endStructure(descriptor);
    }

    @Override // unnamed.KSerializer
    public final Object deserialize(ValueReader decoder) {
        PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
        CompositeDecoder compositeDecoder = decoder.getField(descriptor);
        VideoQuality videoQuality = null;
        int i = 0;
        boolean z = true;
        while (z) {
            int index = compositeDecoder.decodeElementIndex(descriptor);
            // An index of -1 marks the end of the structure.
            if (index == -1) {
                z = false;
            } else {
                if (index != 0) {
                    // Any index other than 0 is passed to Log2.unknownIndex, and if that returns,
                    // decoding yields null.
                    Log2.unknownIndex(index);
                    return null;
                }
                videoQuality = (VideoQuality) compositeDecoder.decodeSerializableElement(descriptor, 0, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(VideoQuality.class), null, new KSerializer[0]), videoQuality);
                // i is a bit mask of the fields seen; with one field, 1 means videoQuality is
                // present.
                i = 1;
            }
        }
        compositeDecoder.endStructure(descriptor);
        // If index 0 never appeared, the mask stays 0 and the missing-field error is raised
        // against the expected mask 1.
        if (1 != i) {
            ColorBlender2.throwMissingFields(i, 1, descriptor);
            throw null;
        }
        // Wraps the decoded quality in a new event.
        return new VideoQualityAddedEvent(videoQuality);
    }

    @Override // unnamed.KSerializer
    public final AnnotatedDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}

/*
 * Serializes the VideoQualityRemoved event as a structure with one element, videoQuality, at index
 * 0. Both directions encode that element with a VideoQuality class serializer built anew on each
 * call. deserialize reads until the decoder signals the end, and fails through throwMissingFields
 * when the element never arrived.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

public final class VideoQualityRemovedSerializer implements KSerializer {
    public static final VideoQualityRemovedSerializer INSTANCE = new VideoQualityRemovedSerializer();
    /**
     * Built with ResourceUtils.createDrmSession as a one-element descriptor whose element
     * videoQuality is index 0 in both directions.
     */
    public static final PluginGeneratedSerialDescriptor DESCRIPTOR = ResourceUtils.createDrmSession("com.bitmovin.player.api.event.SourceEvent.VideoQualityRemoved", null, 1, "videoQuality", false);

    @Override // unnamed.KSerializer
    public final Object deserialize(ValueReader decoder) {
        PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        VideoQuality videoQuality = null;
        boolean reading = true;
        // bit set of the elements read so far
        int mask = 0;
        while (reading) {
            int index = structure.decodeElementIndex(descriptor);
            if (index == -1) {
                reading = false;
            } else {
                // Only index 0 is known. Any other index is reported and deserialize returns null
                // without ending the structure.
                if (index != 0) {
                    Log2.reportUnknownIndex(index);
                    return null;
                }
                videoQuality = (VideoQuality) structure.decodeSerializableElement(descriptor, 0, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(VideoQuality.class), null, new KSerializer[0]), videoQuality);
                // Assigned rather than OR-ed, since there is a single element. A repeated element
                // keeps the last value read.
                mask = 1;
            }
        }
        structure.endStructure(descriptor);
        // The required mask is 1. If videoQuality never arrived, mask is 0 and throwMissingFields
        // is called. The throw after it keeps control from ever reaching the constructor.
        if (1 != mask) {
            ColorBlender2.throwMissingFields(mask, 1, descriptor);
            throw null;
        }
        return new VideoQualityRemoved(videoQuality);
    }

    @Override // unnamed.KSerializer
    public final AnnotatedDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override // unnamed.KSerializer
    public final void serialize(Encoder3 encoder, Object value) {
        VideoQualityRemoved event = (VideoQualityRemoved) value;
        PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
        Encoder3 structure = encoder.beginStructure(descriptor);
        // Writes the event's videoQuality at index 0 with the same kind of freshly built class
        // serializer used when reading.
        structure.encodeSerializableElement(descriptor, 0, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(VideoQuality.class), null, new KSerializer[0]), event.videoQuality);
        structure.endStructure(descriptor);
    }
}

/*
 * Serializer for an event that holds two TextTrackInfo values, a source and a target. serialize
 * writes them as structure elements 0 and 1. deserialize reads elements in whatever order the
 * decoder returns them, records each one in a bit mask, and builds the event only when both have
 * been seen. One descriptor, created in the static block, names both elements and is shared by
 * both directions. Each element goes through a PairHolder built for the TextTrackInfo class.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

public final class SubtitleTrackChangedSerializer implements KSerializer {
    public static final SubtitleTrackChangedSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final void serialize(Encoder3 encoder, Object value) {
        SubtitleTrackChangedEvent subtitleTrackChanged = (SubtitleTrackChangedEvent) value;
        PluginGeneratedSerialDescriptor descriptor = SubtitleTrackChangedSerializer.descriptor;

        // Elements are written through the encoder that beginStructure returns, and the same
        // descriptor is passed to every call up to endStructure.
        Encoder3 internalEncoder = encoder.beginStructure(descriptor);
        // Index 0 must match sourceSubtitle's position in the descriptor, and index 1 must match
        // targetSubtitle's.
        internalEncoder.encodeSerializableElement(
                descriptor,
                0,
                new PairHolder(Reflection.getOrCreateKotlinClass(TextTrackInfo.class), null, new KSerializer[0]),
                subtitleTrackChanged.sourceSubtitle
        );
        internalEncoder.encodeSerializableElement(
                descriptor,
                1,
                new PairHolder(Reflection.getOrCreateKotlinClass(TextTrackInfo.class), null, new KSerializer[0]),
                subtitleTrackChanged.targetSubtitle
        );
        internalEncoder.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(ValueReader valueReader) {
        PluginGeneratedSerialDescriptor descriptor = SubtitleTrackChangedSerializer.descriptor;

        CompositeDecoder compositeDecoder = valueReader.beginStructure(descriptor);
        TextTrackInfo sourceSubtitle = null;
        TextTrackInfo targetSubtitle = null;
        int currentIndex;
        // One bit per element that has been decoded
        int decodedMask = 0;
        while (true) {
            // Indices can arrive in any order, so each value is kept until the loop ends.
            currentIndex = compositeDecoder.decodeElementIndex(descriptor);
            // -1 marks the end of the structure
            if (currentIndex == -1) {
                break;
            }

            switch (currentIndex) {
                case 0:
                    // The value read earlier is passed back in, so a repeated element is decoded
                    // with it.
                    sourceSubtitle = (TextTrackInfo) compositeDecoder.decodeSerializableElement(
                            descriptor,
                            0,
                            new PairHolder(Reflection.getOrCreateKotlinClass(TextTrackInfo.class), null, new KSerializer[0]),
                            sourceSubtitle
                    );
                    // Bit 0 marks sourceSubtitle and bit 1 marks targetSubtitle. For example, if
                    // only the target was read, the mask is 2.
                    decodedMask |= 1;

                    break;
                case 1:
                    targetSubtitle = (TextTrackInfo) compositeDecoder.decodeSerializableElement(
                            descriptor,
                            1,
                            new PairHolder(Reflection.getOrCreateKotlinClass(TextTrackInfo.class), null, new KSerializer[0]),
                            targetSubtitle
                    );
                    decodedMask |= 2;

                    break;
                default:
                    // An index other than 0 or 1 is reported, and null is returned without ending
                    // the structure.
                    Log2.reportUnknownField(currentIndex);
                    return null;
            }
        }
        compositeDecoder.endStructure(descriptor);

        // Both bits must be set. A mask of 3 passes, while 1 or 2 is reported along with the
        // expected mask 3.
        if ((3 & decodedMask) != 3) {
            ColorBlender2.reportMissingFields(decodedMask, 3, descriptor);
            throw null;
        }
        return new SubtitleTrackChangedEvent(sourceSubtitle, targetSubtitle);
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        SubtitleTrackChangedSerializer subtitleTrackChangedSerializer = new SubtitleTrackChangedSerializer();
        INSTANCE = subtitleTrackChangedSerializer;
        // The creating call adds sourceSubtitle as element 0 of 2, and targetSubtitle follows as
        // element 1.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = ResourceUtils.createDrmSession("com.bitmovin.player.api.event.SourceEvent.SubtitleTrackChanged", null, 2, "sourceSubtitle", false);
        pluginGeneratedSerialDescriptor.addElement("targetSubtitle", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}

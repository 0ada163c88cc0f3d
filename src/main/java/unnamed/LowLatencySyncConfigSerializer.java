/*
 * Converts LowLatencySyncConfig to and from a structured encoder format, using one three-element
 * descriptor built once when the class loads. serialize writes the two double thresholds only when
 * they differ from their defaults (1.0 and 4.0) or the encoder asks for defaults, and it always
 * writes playbackRate. deserialize reads elements by index until it gets -1, fills in the same
 * defaults for missing thresholds, and requires playbackRate.
 */
package unnamed;

public final class LowLatencySyncConfigSerializer implements ModelSerializer {

    public static final LowLatencySyncConfigSerializer INSTANCE = new LowLatencySyncConfigSerializer();

    public static final GeneratedDescriptor descriptor;

    static {
        // The descriptor lists three elements in encoding order, so playbackRateThreshold is index
        // 0, seekThreshold is 1 and playbackRate is 2. The true flag on the first two matches the
        // defaults that deserialize fills in.
        GeneratedDescriptor generatedDescriptor = DescriptorFactory.create(
                "com.bitmovin.player.api.live.LowLatencySynchronizationConfig", null, 3, "playbackRateThreshold", true);
        generatedDescriptor.addElement("seekThreshold", true);
        generatedDescriptor.addElement("playbackRate", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final void serialize(StructureEncoder encoder, Object value) {
        LowLatencySyncConfig config = (LowLatencySyncConfig) value;
        double seekThreshold = config.seekThreshold;
        double playbackRateThreshold = config.playbackRateThreshold;
        GeneratedDescriptor desc = descriptor;
        StructureEncoder structure = encoder.beginStructure(desc);

        // defaults (1.0 and 4.0) are only written when the encoder asks for them
        if (structure.shouldEncodeDefaults(desc) || Double.compare(playbackRateThreshold, 1.0D) != 0) {
            structure.encodeDouble(desc, 0, playbackRateThreshold);
        }

        if (structure.shouldEncodeDefaults(desc) || Double.compare(seekThreshold, 4.0D) != 0) {
            structure.encodeDouble(desc, 1, seekThreshold);
        }

        structure.encodeFloat(desc, 2, config.playbackRate);
        structure.endStructure(desc);
    }

    @Override
    public final Object deserialize(ValueReader decoder) {
        ElementReader reader = decoder.beginStructure(descriptor);
        boolean reading = true;
        double playbackRateThreshold = 0.0D;
        double seekThreshold = 0.0D;
        // readMask records which elements arrived: bit 1 for index 0, bit 2 for index 1 and bit 4
        // for index 2.
        int readMask = 0;
        float playbackRate = 0.0F;

        while (reading) {
            int index = reader.decodeElementIndex(descriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                playbackRateThreshold = reader.decodeDouble(descriptor, 0);
                readMask |= 1;
            } else if (index == 1) {
                seekThreshold = reader.decodeDouble(descriptor, 1);
                readMask |= 2;
            } else if (index == 2) {
                playbackRate = reader.decodeFloat(descriptor, 2);
                readMask |= 4;
            } else {
                // An index outside 0 to 2 is reported to Log2, and the whole read returns null
                // instead of a config.
                Log2.onUnknownIndex(index);
                return null;
            }
        }

        reader.endStructure(descriptor);
        // playbackRate has no default, so throwMissingFields is called when bit 4 is missing. The
        // throw null after it ends the branch even if that call returns.
        if (4 != (readMask & 4)) {
            ColorBlender2.throwMissingFields(readMask, 4, descriptor);
            throw null;
        } else {
            // Absent thresholds take the same defaults that serialize omits. Input with only
            // playbackRate 1.5 gives mask 4 and a config of (1.0, 4.0, 1.5).
            if ((readMask & 1) == 0) {
                playbackRateThreshold = 1.0D;
            }

            if ((readMask & 2) == 0) {
                seekThreshold = 4.0D;
            }

            return new LowLatencySyncConfig(playbackRateThreshold, seekThreshold, playbackRate);
        }
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return descriptor;
    }
}

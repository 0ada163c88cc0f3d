/*
 * Converts a SeekEvent to and from a two-element structure, with from at index 0 and to at index
 * 1, each handled by a class-based SeekPosition serializer. One descriptor, built at class load,
 * is shared by both directions and returned by getDescriptor. Decoding loops over element indices
 * until the decoder signals the end, then requires that both elements were seen.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

public final class PlayerSeekEventSerializer implements KSerializer {
    public static final PlayerSeekEventSerializer INSTANCE = new PlayerSeekEventSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The count passed is 2; the element added next is the second one, index 1, matching the
        // order serialize writes.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = ResourceUtils.createDrmSession("com.bitmovin.player.api.event.PlayerEvent.Seek", null, 2, "from", false);
        pluginGeneratedSerialDescriptor.addElement("", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder3 encoder, Object value) {
        SeekEvent seekEvent = (SeekEvent) value;
        seekEvent.getClass();
        PluginGeneratedSerialDescriptor desc = descriptor;
        Encoder3 composite = encoder.beginStructure(desc);
        composite.encodeSerializableElement(desc, 0, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(SeekPosition.class), null, new KSerializer[0]), seekEvent.from);
        composite.encodeSerializableElement(desc, 1, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(SeekPosition.class), null, new KSerializer[0]), seekEvent.to);
        composite.endStructure(desc);
    }

    @Override
    public final Object deserialize(ValueReader decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.getField(desc);
        SeekPosition from = null;
        SeekPosition to = null;
        boolean running = true;
        int fieldIndex = 0;
        while (running) {
            // Elements may arrive in any order; a repeated index decodes again, with the earlier
            // value passed in as the previous one.
            int index = composite.decodeElementIndex(desc);
            if (index == -1) {
                running = false;
                continue;
            }
            if (index == 0) {
                from = (SeekPosition) composite.decodeSerializableElement(desc, 0, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(SeekPosition.class), null, new KSerializer[0]), from);
                // Bit 1 marks from and bit 2 marks to; once both are seen the mask is 3.
                fieldIndex |= 1;
            } else if (index == 1) {
                to = (SeekPosition) composite.decodeSerializableElement(desc, 1, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(SeekPosition.class), null, new KSerializer[0]), to);
                fieldIndex |= 2;
            } else {
                Log2.reportUnknownIndex(index);
                // An unknown index is reported and null is returned without ending the structure.
                return null;
            }
        }
        composite.endStructure(desc);
        // Example: if only to arrived, fieldIndex is 2 and 2 & 3 = 2, not 3, so the gap is
        // reported and a NullPointerException is thrown.
        if (3 != (fieldIndex & 3)) {
            ColorBlender2.reportMissingFields(fieldIndex, 3, desc);
            throw null;
        }
        return new SeekEvent(from, to);
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return descriptor;
    }
}

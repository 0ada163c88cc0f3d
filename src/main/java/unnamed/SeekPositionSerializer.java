/*
 * Serializes SeekTarget values through a two-element descriptor. Index 0 is a polymorphic
 * MediaOwner named source, and index 1 is a double named time. serialize writes both elements
 * inside one structure. deserialize accepts them in whatever order the decoder reports, requires
 * both, then builds a new SeekTarget. One shared INSTANCE and one static descriptor serve every
 * call.
 */
package unnamed;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Reflection;

public final class SeekPositionSerializer implements DataSerializer {
    public static final SeekPositionSerializer INSTANCE = new SeekPositionSerializer();
    public static final GeneratedDescriptor descriptor;

    static {
        // Declares two elements, source then time, matching the indices 0 and 1 that serialize and
        // deserialize use.
        GeneratedDescriptor generated = ResourceUtils.createDescriptor("com.bitmovin.player.api.event.data.SeekPosition", null, 2, "source", false);
        generated.addElement("time", false);
        descriptor = generated;
    }

    @Override
    public final void serialize(Encoder3 encoder, Object value) {
        SeekTarget seekTarget = (SeekTarget) value;
        GeneratedDescriptor descriptor = SeekPositionSerializer.descriptor;
        Encoder3 structure = encoder.beginStructure(descriptor);
        // The source goes through a polymorphic serializer for MediaOwner, so the concrete subtype
        // is handled at runtime rather than fixed here.
        structure.encodeSerializableElement(descriptor,
                0,
                new ClassSerializerRef(Reflection.getOrCreateKotlinClass(MediaOwner.class), new PolymorphicClassSerializer(Reflection.getOrCreateKotlinClass(MediaOwner.class), new Annotation[0]), new DataSerializer[0]),
                seekTarget.source);
        structure.encodeDoubleElement(descriptor, 1, seekTarget.time);
        structure.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(ValueReader decoder) {
        GeneratedDescriptor descriptor = SeekPositionSerializer.descriptor;
        StructureReader reader = decoder.beginStructure(descriptor);
        int flags = 0 | 0;
        double time = 0.0;
        boolean reading = true;
        // Bit 1 marks the source as read, bit 2 the time
        int readMask = 0;
        MediaOwner source = null;

        while (reading) {
            // Index -1 ends the loop, and 0 or 1 reads that element. Any other index is logged and
            // null is returned at once, without calling endStructure.
            int index = reader.decodeElementIndex(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        time = reader.decodeDoubleElement(descriptor, 1);
                        readMask |= 2;
                        continue;
                    }
                    Log2.logUnknown(index);
                    return null;
                }
                source = (MediaOwner) reader.decodeSerializableElement(descriptor,
                        0,
                        new ClassSerializerRef(Reflection.getOrCreateKotlinClass(MediaOwner.class), new PolymorphicClassSerializer(Reflection.getOrCreateKotlinClass(MediaOwner.class), new Annotation[0]), new DataSerializer[0]),
                        source);
                readMask |= 1;
                continue;
            }
            reading = false;
        }

        reader.endStructure(descriptor);
        // Example: if only time was read, readMask is 2, and 2 & 3 is not 3. The missing-field
        // check then runs and the method throws instead of returning a SeekTarget.
        if (3 != (readMask & 3)) {
            ColorBlender2.check(readMask, 3, descriptor);
            throw null;
        }
        return new SeekTarget(source, time);
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return descriptor;
    }
}

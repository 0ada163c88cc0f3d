/*
 * Writes and reads DefaultAdBreak values as a four-element structure (id, scheduleTime, ads,
 * replaceContentDuration) described by one descriptor built at class load. write emits the
 * elements by index in order. read accepts indices in whatever order the decoder returns them,
 * records each one in a bitmask and builds the object only when all four have arrived.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlin.jvm.internal.Reflection;

public final class DefaultAdBreakSerializer implements SchemaSerializer {
    public static final DefaultAdBreakSerializer INSTANCE = new DefaultAdBreakSerializer();
    public static final StructDescriptor descriptor;

    static {
        // id is given here and the other three are added below, so the positions 0 to 3 must match
        // the indices used in write and read.
        StructDescriptor built = SerializationHelpers.newDescriptor("com.bitmovin.player.advertising.data.DefaultAdBreak", null, 4, "id", false);
        built.addElement("scheduleTime", false);
        built.addElement("ads", false);
        built.addElement("replaceContentDuration", false);
        descriptor = built;
    }

    @Override
    public final void write(Encoder3 encoder, Object value) {
        DefaultAdBreak adBreak = (DefaultAdBreak) value;
        StructDescriptor descriptor = DefaultAdBreakSerializer.descriptor;
        Encoder3 composite = encoder.beginStructure(descriptor);

        composite.encodeStringElement(descriptor, 0, adBreak.id);
        composite.encodeDoubleElement(descriptor, 1, adBreak.scheduleTime);
        // ads goes through a collection wrapper around a polymorphic serializer for AdEntry; read
        // builds the same serializer chain, so both sides agree.
        composite.encodeSerializableElement(descriptor, 2, new CollectionAdapter(new PolymorphicClassSerializer(Reflection.getOrCreateKotlinClass(AdEntry.class), new Annotation[0]), 0), adBreak.ads);
        // replaceContentDuration may be null, which is why the nullable element call with the
        // Double codec is used.
        composite.encodeNullableSerializableElement(descriptor, 3, DoubleCodec.INSTANCE, adBreak.replaceContentDuration);
        composite.endStructure(descriptor);
    }

    @Override
    public final Object read(ValueReader decoder) {
        StructDescriptor descriptor = DefaultAdBreakSerializer.descriptor;
        StructureReader reader = decoder.beginStructure(descriptor);
        String id = null;
        List ads = null;
        Double replaceContentDuration = null;
        double scheduleTime = 0.0D;
        boolean reading = true;
        // Bit values in seen: 1 for id, 2 for scheduleTime, 4 for ads and 8 for
        // replaceContentDuration.
        int seen = 0;

        while (reading) {
            int index = reader.decodeElementIndex(descriptor);
            switch (index) {
                // -1 from decodeElementIndex means no elements are left.
                case -1:
                    reading = false;
                    break;
                case 0:
                    id = reader.decodeStringElement(descriptor, 0);
                    seen |= 1;
                    break;
                case 1:
                    scheduleTime = reader.decodeDoubleElement(descriptor, 1);
                    seen |= 2;
                    break;
                case 2:
                    // The ads value decoded so far is passed in as the previous value; it is null
                    // the first time.
                    ads = (List) reader.decodeSerializableElement(descriptor, 2, new CollectionAdapter(new PolymorphicClassSerializer(Reflection.getOrCreateKotlinClass(AdEntry.class), new Annotation[0]), 0), ads);
                    seen |= 4;
                    break;
                case 3:
                    replaceContentDuration = (Double) reader.decodeNullableSerializableElement(descriptor, 3, DoubleCodec.INSTANCE, replaceContentDuration);
                    seen |= 8;
                    break;
                default:
                    // An index outside 0 to 3 is reported and read returns null without calling
                    // endStructure.
                    Log2.reportUnknownIndex(index);
                    return null;
            }
        }

        reader.endStructure(descriptor);
        // All four elements are required
        if (15 != (seen & 15)) {
            // For example, input without ads gives seen 11 (binary 1011), so 11 & 15 is not 15 and
            // the missing-field path runs with the expected mask 15.
            ColorBlender2.throwMissingFields(seen, 15, descriptor);
            // throw null ends this path, so the compiler needs no return after it.
            throw null;
        }

        return new DefaultAdBreak(id, scheduleTime, ads, replaceContentDuration);
    }

    @Override
    public final SerialShape getDescriptor() {
        return descriptor;
    }
}

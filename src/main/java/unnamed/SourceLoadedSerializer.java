/*
 * Serializer for LoadedEvent, a structure with one required element named source of type
 * MediaSource2. Encoding opens a structure on the shared descriptor, writes the source at index 0
 * and then calls carrier_list. Decoding reads indices until -1, accepts only index 0, and builds
 * the event once the source has been seen.
 */
package unnamed;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Reflection;

public final class SourceLoadedSerializer implements jv2 {
    public static final SourceLoadedSerializer INSTANCE = new SourceLoadedSerializer();
    public static final wi4 DESCRIPTOR = ResourceUtils.createDrmSession("com.bitmovin.player.api.event.SourceEvent.Loaded", null, 1, "source", false);

    @Override
    public final AnnotatedDescriptor d() {
        return DESCRIPTOR;
    }

    @Override
    public final void a(Encoder3 encoder, Object value) {
        LoadedEvent event = (LoadedEvent) value;
        // getClass makes a null event fail before anything is written.
        event.getClass();
        wi4 descriptor = DESCRIPTOR;
        Encoder3 structureEncoder = encoder.beginWrite(descriptor);
        // A fresh element serializer for MediaSource2 is built on every call; decoding below
        // builds the same one.
        structureEncoder.writeElement(descriptor, 0,
                new ClassSerializerRef(Reflection.getOrCreateKotlinClass(MediaSource2.class),
                new AnnotatedClassSerializer(Reflection.getOrCreateKotlinClass(MediaSource2.class), new Annotation[0]), new jv2[0]), event.source);
        structureEncoder.carrier_list(descriptor);
    }

    @Override
    public final Object b(ValueReader decoder) {
        wi4 descriptor = DESCRIPTOR;
        iq0 structureDecoder = decoder.beginRead(descriptor);
        boolean reading = true;
        MediaSource2 source = null;
        int readMask = 0;
        while (reading) {
            int index = structureDecoder.nextIndex(descriptor);
            // Index -1 ends the loop; any index other than 0 aborts through
            // Log2.throwUnknownIndex.
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                // The previous source is passed in, so a repeated element is read with the earlier
                // value available; readMask stays 1 either way.
                source = (MediaSource2) structureDecoder.readElement(descriptor, 0,
                        new ClassSerializerRef(Reflection.getOrCreateKotlinClass(MediaSource2.class),
                        new AnnotatedClassSerializer(Reflection.getOrCreateKotlinClass(MediaSource2.class), new Annotation[0]), new jv2[0]), source);
                readMask = 1;
            } else {
                Log2.throwUnknownIndex(index);
                return null;
            }
        }
        structureDecoder.endRead(descriptor);
        // If the input never carried index 0, readMask is still 0, and throwMissingFields is
        // called with 0 and the expected mask 1.
        if (1 != readMask) {
            ColorBlender2.throwMissingFields(readMask, 1, descriptor);
            throw null;
        }
        return new LoadedEvent(source);
    }
}

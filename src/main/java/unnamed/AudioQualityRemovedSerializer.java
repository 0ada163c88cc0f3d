/*
 * Serializer for AudioQualityRemovedEvent with a single audioQuality element at index 0. Method a
 * passes the event's field at index 0 with a ClassSerializerRef for AudioQuality, b reads indices
 * from a CompositeDecoder until -1 and rebuilds the event, and d returns the descriptor. Both
 * directions share one static descriptor, created once through DrmSession.d.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

public final class AudioQualityRemovedSerializer implements KSerializer {

    public static final AudioQualityRemovedSerializer INSTANCE = new AudioQualityRemovedSerializer();

    public static final PluginGeneratedSerialDescriptor AUDIO_QUALITY_REMOVED_DESCRIPTOR = DrmSession.d(
            "com.bitmovin.player.api.event.SourceEvent.AudioQualityRemoved", null, 1, "audioQuality", false);

    @Override
    public final void a(Encoder encoder, Object audioQualityRemovedEvent) {
        AudioQualityRemovedEvent event = (AudioQualityRemovedEvent) audioQualityRemovedEvent;
        PluginGeneratedSerialDescriptor descriptor = AUDIO_QUALITY_REMOVED_DESCRIPTOR;
        Encoder structure = encoder.a(descriptor);
        structure.s(descriptor, 0,
                new ClassSerializerRef(Reflection.getOrCreateKotlinClass(AudioQuality.class), null, new KSerializer[0]),
                event.audioQuality);
        structure.x(descriptor);
    }

    @Override
    public final Object b(ValueReader decoder) {
        PluginGeneratedSerialDescriptor descriptor = AUDIO_QUALITY_REMOVED_DESCRIPTOR;
        CompositeDecoder composite = decoder.getField(descriptor);
        boolean reading = true;
        // Bit mask of decoded elements; bit 0 is set when element 0 is read, so a complete event
        // leaves it at 1.
        int seenFields = 0;
        AudioQuality audioQuality = null;

        while (reading) {
            int index = composite.g(descriptor);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    audioQuality = (AudioQuality) composite.q(descriptor, 0,
                            new ClassSerializerRef(Reflection.getOrCreateKotlinClass(AudioQuality.class), null, new KSerializer[0]),
                            audioQuality);
                    seenFields |= 1;
                    break;
                // Any index other than -1 or 0 goes to Log.c, and decoding returns null instead of
                // an event.
                default:
                    Log.c(index);
                    return null;
            }
        }

        composite.o(descriptor);
        // If the input ended before element 0 arrived, seenFields is still 0 rather than 1, and
        // the missing-field path is taken.
        if (1 != seenFields) {
            ColorBlender2.throwMissingFields(seenFields, 1, descriptor);
            throw null;
        } else {
            return new AudioQualityRemovedEvent(audioQuality);
        }
    }

    @Override
    public final AnnotatedDescriptor d() {
        return AUDIO_QUALITY_REMOVED_DESCRIPTOR;
    }
}

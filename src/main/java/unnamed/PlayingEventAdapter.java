/*
 * Serializes and deserializes MuteEvent as a structure with one double element, time, at index 0,
 * using a single shared descriptor built in the static initializer.
 */
package unnamed;

public final class PlayingEventAdapter implements KSerializer {
    public static final PluginGeneratedSerialDescriptor PLAYING_DESCRIPTOR;
    public static final PlayingEventAdapter INSTANCE;

    @Override
    public final void encode(EncodeWriter encoder, Object obj) {
        MuteEvent value = (MuteEvent) obj;
        // Throws a NullPointerException for a null event before anything is written.
        value.getClass();
        PluginGeneratedSerialDescriptor descriptor = PLAYING_DESCRIPTOR;
        final EncodeWriter encodeStructure = encoder.beginStructure(descriptor);
        encodeStructure.encodeDoubleElement(descriptor, 0, value.time);
        encodeStructure.endStructure(descriptor);
    }

    @Override
    public final Object decode(DecodeReader decoder) {
        PluginGeneratedSerialDescriptor descriptor = PLAYING_DESCRIPTOR;
        CompositeDecoder beginStructure = decoder.getField(descriptor);
        boolean reading = true;
        double doubleElement = 0.0d;
        int seenMask = 0;
        // Reads element indices until -1 marks the end; bit 0 of seenMask records that time was
        // read.
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor);
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex == 0) {
                doubleElement = beginStructure.decodeDoubleElement(descriptor, 0);
                seenMask = 1;
            } else {
                // Any index other than 0 is logged, and decoding returns null instead of an event.
                Log2.logUnknownIndex(decodeElementIndex);
                return null;
            }
        }
        beginStructure.endStructure(descriptor);
        // Input without a time element leaves seenMask at 0, so the missing-field helper is
        // called; the throw after it is reached only if that helper returns.
        if (1 == seenMask) {
            return new MuteEvent(doubleElement);
        }
        ColorBlender2.throwMissingFieldException(seenMask, 1, descriptor);
        throw null;
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return PLAYING_DESCRIPTOR;
    }

    static {
        PlayingEventAdapter adapter = new PlayingEventAdapter();
        INSTANCE = adapter;
        PLAYING_DESCRIPTOR = ResourceUtils.createDrmSession("com.bitmovin.player.api.event.PlayerEvent.Playing", null, 1, "time", false);
    }
}

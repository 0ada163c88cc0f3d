/*
 * Serializes an event type that has no fields. Serializing writes an empty structure for the
 * shared descriptor. Deserializing expects the structure to end at once and returns a new event. A
 * single shared instance and a single descriptor are used for both directions.
 */
package unnamed;

public final class PlayerInactiveEventAdapter implements KSerializer {
    public static final PlayerInactiveEventAdapter instance = new PlayerInactiveEventAdapter();
    public static final GeneratedDescriptor eventDescriptor = new GeneratedDescriptor("com.bitmovin.player.api.event.PlayerEvent.Inactive", null, 0);

    @Override
    public final Object deserialize(DecodeReader reader) {
        GeneratedDescriptor descriptor = eventDescriptor;
        StructureReader structure = reader.beginDecoding(descriptor);
        int decodeElementFileInfo = structure.decodeElementIndex(descriptor);
        // -1 marks the end of the structure; any other index is reported through
        // throwUnknownIndex, since this type declares no elements.
        if (decodeElementFileInfo != -1) {
            SerializationFailures.throwUnknownIndex(decodeElementFileInfo);
            return null;
        }
        structure.endDecoding(descriptor);
        return new PlayerInactiveEvent();
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return eventDescriptor;
    }

    @Override
    public final void serialize(Encoder3 encoder, Object obj) {
        ((PlayerInactiveEvent) obj).getClass();
        GeneratedDescriptor descriptor = eventDescriptor;
        // Begins and ends the structure at once, so the encoded form carries only the type.
        encoder.beginEncoding(descriptor).endEncoding(descriptor);
    }
}

/*
 * Serializer for a fullscreen-disabled event that has no fields. Writing emits an empty structure,
 * and reading accepts only a structure with no elements, then builds a new event.
 */
package unnamed;

public final class FullscreenDisabledSerializer implements KSerializer {
    public static final FullscreenDisabledSerializer INSTANCE = new FullscreenDisabledSerializer();
    public static final PluginGeneratedSerialDescriptor DESCRIPTOR = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.FullscreenDisabled", null, 0);

    @Override
    public final Object deserialize(DecodeReader decodeReader) {
        PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
        CompositeDecoder beginStructure = decodeReader.getField(descriptor);
        int index = beginStructure.decodeElementIndex(descriptor);
        // Index -1 means the decoder has no more elements. Any other index is a field this empty
        // type lacks, so it goes to unexpectedTag and null is returned.
        if (index == -1) {
            beginStructure.endStructure(descriptor);
            return new FullscreenDisabledEvent();
        }
        Log2.unexpectedTag(index);
        return null;
    }

    @Override
    public final void serialize(Encoder3 encoder3, Object value) {
        ((FullscreenDisabledEvent) value).getClass();
        PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
        encoder3.beginStructure(descriptor).endStructure(descriptor);
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}

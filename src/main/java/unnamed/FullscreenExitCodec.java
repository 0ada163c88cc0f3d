/*
 * Serializes a fullscreen-exit event that has no fields as an empty structure, and rebuilds the
 * event by reading back a structure that holds no elements. One shared descriptor names that
 * structure when writing, when reading and when the descriptor is requested.
 */
package unnamed;

public final class FullscreenExitCodec implements ValueSerializer {
    public static final FullscreenExitCodec INSTANCE = new FullscreenExitCodec();
    public static final GeneratedDescriptor DESCRIPTOR = new GeneratedDescriptor("com.bitmovin.player.api.event.PlayerEvent.FullscreenExit", null, 0);

    @Override // unnamed.ValueSerializer
    public final void serialize(Encoder3 encoder, Object obj) {
        FullscreenExitEvent value = (FullscreenExitEvent) obj;
        // Throws NullPointerException on a null event before anything is written.
        value.getClass();
        GeneratedDescriptor serialDescriptor = DESCRIPTOR;
        encoder.beginStructure(serialDescriptor).endStructure(serialDescriptor);
    }

    @Override // unnamed.ValueSerializer
    public final Object deserialize(ValueReader decoder) {
        GeneratedDescriptor serialDescriptor = DESCRIPTOR;
        StructureReader reader = decoder.getField(serialDescriptor);
        int index = reader.decodeElementIndex(serialDescriptor);
        // An index of -1 ends the read and yields a new event; any other index goes to
        // StringsJVM.throwUnknownIndex, and null is returned if that call comes back.
        if (index == -1) {
            reader.endStructure(serialDescriptor);
            return new FullscreenExitEvent();
        }
        StringsJVM.throwUnknownIndex(index);
        return null;
    }

    @Override // unnamed.ValueSerializer
    public final AnnotatedDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}

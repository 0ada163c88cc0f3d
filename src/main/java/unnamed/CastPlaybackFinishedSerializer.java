/*
 * Serializes a player event that carries no data as an empty structure. The descriptor has zero
 * elements, so writing just opens and closes the structure. Reading succeeds only when the
 * structure ends immediately.
 */
package unnamed;

public final class CastPlaybackFinishedSerializer implements KSerializer2 {
    public static final CastPlaybackFinishedSerializer INSTANCE = new CastPlaybackFinishedSerializer();
    /**
     * Zero elements, so no element index is valid for this type.
     */
    public static final EnumDescriptor descriptor = new EnumDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastPlaybackFinished", null, 0);

    @Override // unnamed.KSerializer2
    public final void write(EncodeWriter encoder, Object value) {
        ((DefaultHolder2) value).getClass();
        EnumDescriptor desc = CastPlaybackFinishedSerializer.descriptor;
        encoder.beginStructure(desc).endStructure(desc);
    }

    @Override // unnamed.KSerializer2
    public final Object read(DecodeReader decoder) {
        EnumDescriptor desc = CastPlaybackFinishedSerializer.descriptor;
        DecodeFields decodeAlg = decoder.beginStructure(desc);
        int typeForLocation;
        // With no elements declared, the first index must be the end marker -1. Any other index is
        // reported as unknown.
        if ((typeForLocation = decodeAlg.decodeElementIndex(desc)) == -1) {
            decodeAlg.endStructure(desc);
            return new DefaultHolder2();
        }

        ErrorReporter2.reportUnknownIndex(typeForLocation);
        return null;
    }

    @Override // unnamed.KSerializer2
    public final Annotated getDescriptor() {
        return descriptor;
    }

}

/*
 * Serializer for the field-less CastPlaying player event. Encoding writes an empty structure under
 * one fixed descriptor. Decoding accepts only a structure that ends at once and returns a fresh
 * event.
 */
package unnamed;

public final class CastPlayingEventCodec implements jv2 {
  public static final CastPlayingEventCodec INSTANCE = new CastPlayingEventCodec();
  public static final wi4 CAST_PLAYING_TYPE = new wi4("com.bitmovin.player.api.event.PlayerEvent.CastPlaying", null, 0);

  @Override
  public final void a(Encoder3 encoder, Object value) {
    ((CastPlayingEvent) value).getClass();
    wi4 descriptor = CAST_PLAYING_TYPE;
    encoder.beginStructure(descriptor).endStructure(descriptor);
  }

  @Override
  public final Object b(ValueReader reader) {
    wi4 descriptor = CAST_PLAYING_TYPE;
    iq0 decoder = reader.getField(descriptor);
    int index = decoder.g(descriptor);
    Object result;
    // -1 is the only accepted index. The event declares no fields, so any real field index goes to
    // throwUnknownIndex.
    if (index == -1) {
      decoder.o(descriptor);
      result = new CastPlayingEvent();
    } else {
      Log2.throwUnknownIndex(index);
      result = null;
    }

    return result;
  }

  @Override
  public final AnnotatedDescriptor d() {
    return CAST_PLAYING_TYPE;
  }
}

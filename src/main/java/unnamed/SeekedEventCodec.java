/*
 * Serializer for the field-less Seeked player event. Encoding writes an empty structure under a
 * fixed descriptor. Decoding accepts only a structure that ends at once and builds a new event.
 */
package unnamed;

public final class SeekedEventCodec implements jv2 {
  public static final SeekedEventCodec INSTANCE = new SeekedEventCodec();
  public static final wi4 SEEKED_TYPE = new wi4("com.bitmovin.player.api.event.PlayerEvent.Seeked", null, 0);

  @Override
  public final void a(Encoder3 encoder, Object value) {
    ((SeekedEvent) value).getClass();
    wi4 descriptor = SEEKED_TYPE;
    encoder.beginStructure(descriptor).endStructure(descriptor);
  }

  @Override
  public final Object b(ValueReader reader) {
    wi4 descriptor = SEEKED_TYPE;
    iq0 decoder = reader.getField(descriptor);
    int index = decoder.g(descriptor);
    Object result;
    // -1 is the only accepted index, since the event has no fields. Any field index goes to
    // throwUnknownIndex.
    if (index == -1) {
      decoder.o(descriptor);
      result = new SeekedEvent();
    } else {
      Log2.throwUnknownIndex(index);
      result = null;
    }

    return result;
  }

  @Override
  public final AnnotatedDescriptor d() {
    return SEEKED_TYPE;
  }
}

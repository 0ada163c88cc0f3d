/*
 * Serializer for the field-less full-screen-enter event, built on a single descriptor that it
 * creates when the class loads. Encoding writes an empty structure. Decoding accepts only an
 * immediately closed structure and rejects any element index.
 */
package unnamed;

public final class FullscreenEnterSerializer implements ValueSerializer {
	public static final FullscreenEnterSerializer INSTANCE;
	public static final GeneratedDescriptor descriptor;

	@Override
	public void serialize(Encoder3 encoder, Object value) {
		((FullscreenEnterEvent) value).getClass();
		GeneratedDescriptor desc = descriptor;
		// No elements are written between begin and end, because the event carries no data.
		encoder.beginStructure(desc).endStructure(desc);
	}

	@Override
	public Object deserialize(ValueReader decoder) {
		GeneratedDescriptor desc = descriptor;
		StructureReader reader = decoder.beginStructure(desc);
		int index = reader.decodeElementIndex(desc);
		// An index of -1 means the structure ended with no elements, so a new event is returned.
		// Any other index goes to Log2.throwUnknownIndex, and the null after it is reached only if
		// that call returns.
		if (index == -1) {
			reader.endStructure(desc);
			return new FullscreenEnterEvent();
		} else {
			Log2.throwUnknownIndex(index);
			return null;
		}
	}

	@Override
	public AnnotatedDescriptor getDescriptor() {
		return descriptor;
	}

	static {
		FullscreenEnterSerializer instance = new FullscreenEnterSerializer();
		INSTANCE = instance;
		// The descriptor is built with a qualified event name, null and 0.
		GeneratedDescriptor generated = new GeneratedDescriptor("com.bitmovin.player.api.event.PlayerEvent.FullscreenEnter", null, 0);
		descriptor = generated;
	}

}

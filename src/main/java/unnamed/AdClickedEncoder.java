/*
 * Converts the ad-clicked event to and from a structured encoding with one text element,
 * clickThroughUrl, at index 0. Both directions share the static DESCRIPTOR, and TextSerializer
 * handles the element. serialize writes it inside a begin/end structure pair, and deserialize
 * reads indexes until -1 and then builds an AdClickedEvent.
 */
package unnamed;

public final class AdClickedEncoder implements EventSerializer {
    public static final AdClickedEncoder INSTANCE;
    public static final AnnotatedDescriptor DESCRIPTOR;

    @Override
    public final Object deserialize(final ValueReader valueReader) {
        final AnnotatedDescriptor descriptor = DESCRIPTOR;
        final StructureReader reader = valueReader.getField(descriptor);
        boolean reading = true;
        // Bit 0 records that index 0 was read, and decoding only succeeds when the mask ends as
        // exactly 1.
        int seenFields = 0;
        String clickThroughUrl = null;
        while (reading) {
            final int index = reader.nextIndex(descriptor);
            if (index == -1) {
                reading = false;
            }
            else {
                // Any index other than 0 is reported through Log2.unknownIndex, and decoding stops
                // with null.
                if (index != 0) {
                    Log2.unknownIndex(index);
                    return null;
                }
                clickThroughUrl = (String) reader.readElement(descriptor, 0, TextSerializer.INSTANCE, clickThroughUrl);
                seenFields |= 0x1;
            }
        }
        reader.endStructure(descriptor);
        // An input with no element leaves the mask at 0, so the missing-field helper is called
        // instead of building the event.
        if (1 != seenFields) {
            ColorBlender2.throwMissingFields(seenFields, 1, descriptor);
            throw null;
        }
        return new AdClickedEvent(clickThroughUrl);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    static {
        INSTANCE = new AdClickedEncoder();
        // The descriptor is built from the event's serial name, a count of 1 and the single
        // element name.
        DESCRIPTOR = ResourceUtils.createDrmSession("com.bitmovin.player.api.event.PlayerEvent.AdClicked", null, 1, "clickThroughUrl", false);
    }

    @Override
    public final void serialize(final Encoder3 encoder3, final Object o) {
        final AdClickedEvent adClickedEvent = (AdClickedEvent)o;
        // getClass throws NullPointerException for a null value before anything is written.
        adClickedEvent.getClass();
        final AnnotatedDescriptor descriptor = DESCRIPTOR;
        final Encoder3 structure = encoder3.beginStructure(descriptor);
        structure.encodeElement(descriptor, 0, TextSerializer.INSTANCE, adClickedEvent.clickThroughUrl);
        structure.endStructure(descriptor);
    }
}

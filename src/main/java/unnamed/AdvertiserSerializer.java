/*
 * Converts an advertiser to and from a structure with two nullable string elements, name at index
 * 0 and id at index 1, described by one shared descriptor. Writing always emits both elements in
 * index order. Reading loops over element indexes until the end marker and records which elements
 * it saw. It builds the advertiser only if both elements were present.
 */
package unnamed;

public final class AdvertiserSerializer implements KSerializer2 {
    public static final EnumDescriptor descriptor;
    public static final AdvertiserSerializer INSTANCE;

    static {
        AdvertiserSerializer advertiserSerializer = new AdvertiserSerializer();
        INSTANCE = advertiserSerializer;
        // The descriptor's two element slots are what the indexes 0 and 1 used in write and read
        // refer to.
        EnumDescriptor descriptor2 = DescriptorFactory.create("com.bitmovin.player.api.advertising.vast.Advertiser", null, 2, "name", false);
        descriptor2.addElement("", false);
        descriptor = descriptor2;
    }

    @Override // unnamed.KSerializer2
    public final void write(EncodeWriter encoder, Object value) {
        Advertiser advertiser = (Advertiser) value;
        advertiser.getClass();
        EnumDescriptor desc = descriptor;
        EncodeWriter composite = encoder.beginStructure(desc);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Both values go through the nullable path, so a null name or id is still written as an
        // element.
        composite.encodeNullableElement(desc, 0, stringSerializer, advertiser.name);
        composite.encodeNullableElement(desc, 1, stringSerializer, advertiser.id);
        composite.endStructure(desc);
    }

    @Override // unnamed.KSerializer2
    public final Object read(DecodeReader decoder) {
        EnumDescriptor desc = descriptor;
        DecodeFields fields = decoder.beginStructure(desc);
        boolean reading = true;
        // Bitmask of the elements read so far: bit 1 for name and bit 2 for id.
        int seen = 0;
        String name = null;
        String id = null;
        while (reading) {
            int index = fields.decodeElementIndex(desc);
            // An index of -1 marks the end of the structure and stops the loop.
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        id = (String) fields.decodeNullableElement(desc, 1, StringSerializer.INSTANCE, id);
                        seen |= 2;
                        continue;
                    }
                    // Any index other than 0 or 1 is reported as unknown.
                    ErrorReporter2.reportUnknownIndex(index);
                    return null;
                }
                name = (String) fields.decodeNullableElement(desc, 0, StringSerializer.INSTANCE, name);
                seen |= 1;
                continue;
            }
            reading = false;
        }
        fields.endStructure(desc);
        // Both bits must be set, even if the value read was null. For example, input with only a
        // name gives seen = 1, and 1 & 3 = 1 is not 3, so the missing id is reported.
        if (3 != (seen & 3)) {
            GeneratedTypeAdapters.reportMissingFields(seen, 3, desc);
            throw null;
        }
        return new Advertiser(name, id);
    }

    @Override // unnamed.KSerializer2
    public final Annotated getDescriptor() {
        return descriptor;
    }
}

/*
 * Serializer for a four-string record with the fields domain, key, version and customData. A
 * shared descriptor declares the four elements in that order. serialize, deserialize and
 * childSerializers all address elements by those indices, so the three must stay in step. Writing
 * skips null fields unless the encoder asks for defaults. Reading collects whichever fields
 * arrive, plus a bit mask recording which ones were seen.
 */
package unnamed;

public final class LicenseCallDataSerializer implements GeneratedSerializer {
    public static final LicenseCallDataSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        LicenseCallDataSerializer licenseCallDataSerializer = new LicenseCallDataSerializer();
        INSTANCE = licenseCallDataSerializer;
        // All four elements are declared optional (true), so input may omit any of them. Element
        // indices 0 to 3 follow the order of the addElement calls.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.core.licensing.LicenseCallData", licenseCallDataSerializer, 4);
        pluginGeneratedSerialDescriptor.addElement("domain", true);
        pluginGeneratedSerialDescriptor.addElement("key", true);
        pluginGeneratedSerialDescriptor.addElement("version", true);
        pluginGeneratedSerialDescriptor.addElement("customData", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    public LicenseCallDataSerializer() {
    }

    @Override
    public final void serialize(Encoder3 encoder3, Object obj) {
        LicenseCallData licenseCallData = (LicenseCallData) obj;
        // getClass() throws NullPointerException for a null record before any encoding starts.
        licenseCallData.getClass();
        String str = licenseCallData.customData;
        String str2 = licenseCallData.version;
        String str3 = licenseCallData.key;
        String str4 = licenseCallData.domain;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        Encoder3 encoder = encoder3.beginStructure(serialDescriptor);
        // Each field is written when it is non-null, or when the encoder requires defaults to be
        // written even if null. For example, with only domain set and defaults off, just element 0
        // is emitted.
        if (encoder.shouldEncodeElementDefault(serialDescriptor) || str4 != null) {
            encoder.encodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, str4);
        }
        if (encoder.shouldEncodeElementDefault(serialDescriptor) || str3 != null) {
            encoder.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, str3);
        }
        if (encoder.shouldEncodeElementDefault(serialDescriptor) || str2 != null) {
            encoder.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, str2);
        }
        if (encoder.shouldEncodeElementDefault(serialDescriptor) || str != null) {
            encoder.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, str);
        }
        encoder.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(DecodeReader decodeReader) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder decoder = decodeReader.getField(pluginGeneratedSerialDescriptor);
        boolean z = true;
        int i = 0;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        // The loop reads indices from the decoder until -1 marks the end of the structure.
        // Elements may arrive in any order, and a repeated index passes the current value in as
        // the previous one.
        while (z) {
            int index = decoder.decodeElementIndex(pluginGeneratedSerialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                // An index outside 0 to 3 goes to the unknown-field helper; the
                                // null return is reached only if that helper returns.
                                Log2.unknownField(index);
                                return null;
                            }
                            str4 = (String) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, StringSerializer.INSTANCE, str4);
                            i |= 8;
                        } else {
                            str3 = (String) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, StringSerializer.INSTANCE, str3);
                            i |= 4;
                        }
                    } else {
                        str2 = (String) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, str2);
                        i |= 2;
                    }
                } else {
                    str = (String) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, str);
                    // Each field sets one bit: domain 1, key 2, version 4, customData 8. For
                    // example, reading only domain and version gives a mask of 5, which the record
                    // constructor receives along with the four values.
                    i |= 1;
                }
            } else {
                z = false;
            }
        }
        decoder.endStructure(pluginGeneratedSerialDescriptor);
        // The locals map as str to domain, str2 to key, str3 to version and str4 to customData,
        // and are passed in descriptor order.
        return new LicenseCallData(i, str, str2, str3, str4);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Returns one wrapped string serializer per element, in descriptor order 0 to 3.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        KSerializer wrapIfNeeded = FlowUtils2.wrapIfNeeded(stringSerializer);
        KSerializer wrapIfNeeded2 = FlowUtils2.wrapIfNeeded(stringSerializer);
        KSerializer wrapIfNeeded3 = FlowUtils2.wrapIfNeeded(stringSerializer);
        KSerializer wrapIfNeeded4 = FlowUtils2.wrapIfNeeded(stringSerializer);

        KSerializer[] result;

        result = new KSerializer[]{
                wrapIfNeeded,
                wrapIfNeeded2,
                wrapIfNeeded3,
                wrapIfNeeded4};

        return result;
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return descriptor;
    }
}

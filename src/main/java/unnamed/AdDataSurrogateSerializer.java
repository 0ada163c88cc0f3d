/*
 * Converts AdData to and from a fixed structure of 19 named elements described by the static
 * descriptor. serialize writes elements 0 through 18 in index order through a composite encoder.
 * deserialize reads elements in whatever order the decoder reports them, records a presence bit
 * per index in a mask, and passes the mask and values to the AdData constructor. childSerializers,
 * serialize and deserialize all use the same index-to-serializer pairing, part of it taken from
 * AdData.typeSerializers. The pricing element at index 17 is always written as null, and on read
 * only null is accepted.
 */
package unnamed;

public final class AdDataSurrogateSerializer implements GeneratedSerializer {
    /**
     * Shared instance; it is declared above the static block so it is already set when the
     * descriptor is built with INSTANCE as its serializer.
     */
    public static final AdDataSurrogateSerializer INSTANCE = new AdDataSurrogateSerializer();

    /**
     * Assigned once in the static block; its element order fixes the index every other method uses
     * for each field.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final KSerializer[] childSerializers() {
        // Entries 7, 8, 10, 12, 14, 17 and 18 come from AdData.typeSerializers at the same index
        // as the element they serve, so that array must line up with the descriptor order.
        KSerializer[] childSerializers = AdData.typeSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        // Position in this array is the element index, e.g. entry 16 is the Double serializer for
        // minSuggestedDuration. Only entry 8 (wrapperAdIds) is not passed through
        // FlowUtils2.wrapIfNeeded, matching the non-nullable element calls used for it on both
        // read and write.
        return new KSerializer[]{
                FlowUtils2.wrapIfNeeded(stringSerializer),
                FlowUtils2.wrapIfNeeded(intSerializer),
                FlowUtils2.wrapIfNeeded(intSerializer),
                FlowUtils2.wrapIfNeeded(intSerializer),
                FlowUtils2.wrapIfNeeded(stringSerializer),
                FlowUtils2.wrapIfNeeded(stringSerializer),
                FlowUtils2.wrapIfNeeded(stringSerializer),
                FlowUtils2.wrapIfNeeded(childSerializers[7]),
                childSerializers[8],
                FlowUtils2.wrapIfNeeded(stringSerializer),
                FlowUtils2.wrapIfNeeded(childSerializers[10]),
                FlowUtils2.wrapIfNeeded(stringSerializer),
                FlowUtils2.wrapIfNeeded(childSerializers[12]),
                FlowUtils2.wrapIfNeeded(stringSerializer),
                FlowUtils2.wrapIfNeeded(childSerializers[14]),
                FlowUtils2.wrapIfNeeded(stringSerializer),
                FlowUtils2.wrapIfNeeded(DoubleSerializer.INSTANCE),
                FlowUtils2.wrapIfNeeded(childSerializers[17]),
                FlowUtils2.wrapIfNeeded(childSerializers[18])
        };
    }

    @Override
    public final Object deserialize(ValueReader valueReader) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        // Opens the composite decoder for this descriptor; the normal exit closes it with
        // endStructure after the loop.
        CompositeDecoder decoder = valueReader.getField(pluginGeneratedSerialDescriptor);
        KSerializer[] childSerializers = AdData.typeSerializers;
        // Every field starts as null, so an element that never appears in the input stays null and
        // its mask bit stays clear.
        AdSurvey survey = null;
        String adDescription = null;
        String[] wrapperAdIds = null;
        boolean running = true;
        // Bit i is set once element i has been read; reading only mimeType (0) and codec (15)
        // gives 1 | 32768 = 32769.
        int mask = 0;
        String mimeType = null;
        Integer bitrate = null;
        Integer minBitrate = null;
        Integer maxBitrate = null;
        String dealId = null;
        String traffickingParameters = null;
        String adTitle = null;
        AdSystem adSystem = null;
        Advertiser advertiser = null;
        String apiFramework = null;
        Creative creative = null;
        String mediaFileId = null;
        MediaDelivery delivery = null;
        String codec = null;
        Double minSuggestedDuration = null;
        while (running) {
            // Indices can arrive in any order; each case passes the value read so far as the
            // old-value argument of the decode call.
            int index = decoder.decodeElementIndex(pluginGeneratedSerialDescriptor);
            int bit;
            switch (index) {
                // -1 ends the loop, and continue skips the mask update because no element was
                // read.
                case -1:
                    running = false;
                    continue;
                case 0:
                    mimeType = (String) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, mimeType);
                    // Each case's bit equals 1 << index, e.g. index 7 gives 128 and index 18 gives
                    // 262144.
                    bit = 1;
                    break;
                case 1:
                    bitrate = (Integer) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, IntSerializer.INSTANCE, bitrate);
                    bit = 2;
                    break;
                case 2:
                    minBitrate = (Integer) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, IntSerializer.INSTANCE, minBitrate);
                    bit = 4;
                    break;
                case 3:
                    maxBitrate = (Integer) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, IntSerializer.INSTANCE, maxBitrate);
                    bit = 8;
                    break;
                case 4:
                    dealId = (String) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 4, StringSerializer.INSTANCE, dealId);
                    bit = 16;
                    break;
                case 5:
                    traffickingParameters = (String) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 5, StringSerializer.INSTANCE, traffickingParameters);
                    bit = 32;
                    break;
                case 6:
                    adTitle = (String) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 6, StringSerializer.INSTANCE, adTitle);
                    bit = 64;
                    break;
                case 7:
                    adSystem = (AdSystem) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 7, childSerializers[7], adSystem);
                    bit = 128;
                    break;
                case 8:
                    // wrapperAdIds is the only element read with the non-nullable call, matching
                    // its unwrapped entry in childSerializers.
                    wrapperAdIds = (String[]) decoder.decodeSerializableElement(pluginGeneratedSerialDescriptor, 8, childSerializers[8], wrapperAdIds);
                    bit = 256;
                    break;
                case 9:
                    adDescription = (String) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 9, StringSerializer.INSTANCE, adDescription);
                    bit = 512;
                    break;
                case 10:
                    advertiser = (Advertiser) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 10, childSerializers[10], advertiser);
                    bit = 1024;
                    break;
                case 11:
                    apiFramework = (String) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 11, StringSerializer.INSTANCE, apiFramework);
                    bit = 2048;
                    break;
                case 12:
                    creative = (Creative) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 12, childSerializers[12], creative);
                    bit = 4096;
                    break;
                case 13:
                    mediaFileId = (String) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 13, StringSerializer.INSTANCE, mediaFileId);
                    bit = 8192;
                    break;
                case 14:
                    delivery = (MediaDelivery) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 14, childSerializers[14], delivery);
                    bit = 16384;
                    break;
                case 15:
                    codec = (String) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 15, StringSerializer.INSTANCE, codec);
                    bit = 32768;
                    break;
                case 16:
                    minSuggestedDuration = (Double) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 16, DoubleSerializer.INSTANCE, minSuggestedDuration);
                    bit = 65536;
                    break;
                case 17:
                    // pricing is only accepted when it is absent
                    if (decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 17, childSerializers[17], null) == null) {
                        bit = 131072;
                        break;
                    }
                    // A non-null pricing value is reported through Logger4 and deserialize returns
                    // null, leaving before endStructure is called.
                    Logger4.unsupportedValue();
                    return null;
                case 18:
                    survey = (AdSurvey) decoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 18, childSerializers[18], survey);
                    bit = 262144;
                    break;
                default:
                    // Any index outside 0 to 18 is reported with Log2.unknownIndex and the method
                    // returns null without building AdData.
                    Log2.unknownIndex(index);
                    return null;
            }
            // Accumulates the presence bit for the element just handled.
            mask |= bit;
        }
        decoder.endStructure(pluginGeneratedSerialDescriptor);
        // The mask comes first, then 18 values in descriptor order with pricing left out.
        return new AdData(mask, mimeType, bitrate, minBitrate, maxBitrate, dealId, traffickingParameters, adTitle, adSystem, wrapperAdIds, adDescription, advertiser, apiFramework, creative, mediaFileId, delivery, codec, minSuggestedDuration, survey);
    }

    static {
        // The descriptor is created for 19 elements under its serial name, with INSTANCE as its
        // serializer.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.AdDataSurrogate", INSTANCE, 19);
        // Each addElement call takes the next index, so this order must match childSerializers,
        // serialize and deserialize; every element is added with false.
        pluginGeneratedSerialDescriptor.addElement("mimeType", false);
        pluginGeneratedSerialDescriptor.addElement("bitrate", false);
        pluginGeneratedSerialDescriptor.addElement("minBitrate", false);
        pluginGeneratedSerialDescriptor.addElement("maxBitrate", false);
        pluginGeneratedSerialDescriptor.addElement("dealId", false);
        pluginGeneratedSerialDescriptor.addElement("traffickingParameters", false);
        pluginGeneratedSerialDescriptor.addElement("adTitle", false);
        pluginGeneratedSerialDescriptor.addElement("adSystem", false);
        pluginGeneratedSerialDescriptor.addElement("wrapperAdIds", false);
        pluginGeneratedSerialDescriptor.addElement("adDescription", false);
        pluginGeneratedSerialDescriptor.addElement("advertiser", false);
        pluginGeneratedSerialDescriptor.addElement("apiFramework", false);
        pluginGeneratedSerialDescriptor.addElement("creative", false);
        pluginGeneratedSerialDescriptor.addElement("mediaFileId", false);
        pluginGeneratedSerialDescriptor.addElement("delivery", false);
        pluginGeneratedSerialDescriptor.addElement("codec", false);
        pluginGeneratedSerialDescriptor.addElement("minSuggestedDuration", false);
        pluginGeneratedSerialDescriptor.addElement("pricing", false);
        pluginGeneratedSerialDescriptor.addElement("survey", false);
        // Published only after all 19 elements have been added.
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        // Returns the same static descriptor used for encoding and decoding.
        return descriptor;
    }

    @Override
    public final void serialize(Encoder3 encoder3, Object obj) {
        // Any other type passed in fails this cast with ClassCastException.
        AdData adData = (AdData) obj;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        // Elements must be written to the composite returned here, which endStructure closes at
        // the end.
        Encoder3 composite = encoder3.beginStructure(pluginGeneratedSerialDescriptor);
        KSerializer[] childSerializers = AdData.typeSerializers;
        // Every element is written in index order whatever its value; nullable calls let null
        // fields through.
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, adData.mimeType);
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, intSerializer, adData.bitrate);
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, intSerializer, adData.minBitrate);
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, intSerializer, adData.maxBitrate);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 4, stringSerializer, adData.dealId);
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 5, stringSerializer, adData.traffickingParameters);
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 6, stringSerializer, adData.adTitle);
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 7, childSerializers[7], adData.adSystem);
        // wrapperAdIds is written with the non-nullable call, the same as on the read side.
        composite.encodeSerializableElement(pluginGeneratedSerialDescriptor, 8, childSerializers[8], adData.wrapperAdIds);
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 9, stringSerializer, adData.adDescription);
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 10, childSerializers[10], adData.advertiser);
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 11, stringSerializer, adData.apiFramework);
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 12, childSerializers[12], adData.creative);
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 13, stringSerializer, adData.mediaFileId);
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 14, childSerializers[14], adData.delivery);
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 15, stringSerializer, adData.codec);
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 16, DoubleSerializer.INSTANCE, adData.minSuggestedDuration);
        // pricing is always written as null
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 17, childSerializers[17], null);
        composite.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 18, childSerializers[18], adData.survey);
        // Closes the structure opened by beginStructure.
        composite.endStructure(pluginGeneratedSerialDescriptor);
    }
}

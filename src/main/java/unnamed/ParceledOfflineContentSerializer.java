/*
 * kotlinx.serialization serializer for OfflineContentCallbacksParcel. Its single byte-array field
 * is written and read through an inline encoder, so the parcel appears in the output as just its
 * bytes. The shared instance and descriptor are built once in the static block. serialize and
 * deserialize both go through that descriptor and ByteArraySerializer.
 */
package unnamed;

public final class ParceledOfflineContentSerializer implements GeneratedSerializer {

    public static final ParceledOfflineContentSerializer instance;
    public static final GeneratedDescriptor descriptor;

    static {
        ParceledOfflineContentSerializer parceledOfflineContentSerializer = new ParceledOfflineContentSerializer();
        instance = parceledOfflineContentSerializer;
        GeneratedDescriptor parceledOfflineContentDescriptor = new GeneratedDescriptor("com.bitmovin.player.offline.persistence.ParceledOfflineContentCallbacks", parceledOfflineContentSerializer);
        // One element, named data, is declared, matching the single value the parcel carries.
        parceledOfflineContentDescriptor.addElement("data", false);
        descriptor = parceledOfflineContentDescriptor;
    }

    @Override  // unnamed.GeneratedSerializer
    public final void serialize(Encoder3 encoder, Object value) {
        OfflineContentCallbacksParcel offlineContentCallbacksParcel = (OfflineContentCallbacksParcel)value;
        byte[] data = offlineContentCallbacksParcel.data;
        // A parcel with null data fails here with NullPointerException before anything is encoded.
        data.getClass();
        GeneratedDescriptor descriptor = ParceledOfflineContentSerializer.descriptor;
        encoder.encodeInline(descriptor).encodeSerializableValue(ByteArraySerializer.INSTANCE, data);
    }

    @Override  // unnamed.GeneratedSerializer
    public final Object deserialize(ValueReader decoder) {
        GeneratedDescriptor descriptor = ParceledOfflineContentSerializer.descriptor;
        // Mirrors serialize: the decoder for the same descriptor yields the raw bytes, which are
        // null-checked and wrapped in a new parcel.
        byte[] data = (byte[])decoder.withTag(descriptor).decodeSerializableValue(ByteArraySerializer.INSTANCE);
        data.getClass();
        return new OfflineContentCallbacksParcel(data);
    }

    @Override  // unnamed.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        // One child serializer, for the data element.
        return new KSerializer[]{ByteArraySerializer.INSTANCE};
    }

    @Override  // unnamed.GeneratedSerializer
    public final AnnotatedDescriptor getDescriptor() {
        return ParceledOfflineContentSerializer.descriptor;
    }
}

/*
 * Serializes UByteArray values element by element through a shared INSTANCE. Decoding starts from
 * an empty array or from a builder that works on an existing array, and appends each decoded byte
 * at the builder's position. Encoding writes the first size bytes as inline elements.
 */
package unnamed;

import kotlin.UByte;
import kotlin.UByteArray;

public final class UByteArraySerializer extends PrimitiveArraySerializerBase {
    public static final UByteArraySerializer INSTANCE;

    static {
        UByte.Companion.getClass();
        INSTANCE = new UByteArraySerializer(UByteArrayDescriptor.descriptor);
    }

    @Override
    public final Object builder(Object value) {
        byte[] bytes = ((UByteArray) value).unbox_impl();
        UByteArrayBuilder builder = new UByteArrayBuilder();
        builder.buffer = bytes;
        // The builder works on the given array itself with its position at the array's length, so
        // decoded bytes are appended after the existing ones; ensureCapacity(10) is then called
        // before any element is read.
        builder.position = UByteArray.getSize_impl(bytes);
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object emptyValue() {
        return UByteArray.box_impl(UByteArray.constructor_impl(0));
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object builderObject) {
        UByteArrayBuilder builder = (UByteArrayBuilder) builderObject;
        byte element = UByte.constructor_impl(decoder.decodeInlineElement(this.descriptor, index).decodeByte());
        // Makes room in the buffer when needed, writes the byte at position, then advances
        // position by one.
        ArrayBuilderDefaults.ensureCapacityDefault(builder);
        UByteArray.set_VurrAj0(builder.buffer, builder.position++, element);
    }

    @Override
    public final int getSize(Object value) {
        byte[] bytes = ((UByteArray) value).unbox_impl();
        return UByteArray.getSize_impl(bytes);
    }

    @Override
    public final void writeValues(ElementEncoder encoder, Object value, int size) {
        byte[] bytes = ((UByteArray) value).unbox_impl();

        // Writes only the first size bytes, so size must not exceed the array's length.
        for (int index = 0; index < size; ++index) {
            encoder.encodeInlineElement(this.descriptor, index).encodeByte(UByteArray.get_w2LRezQ(bytes, index));
        }

    }

    public UByteArraySerializer(ElementSerializer serializer) {
        super(serializer);
    }
}

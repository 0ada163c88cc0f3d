/*
 * Serializes a boxed byte: encode narrows any Number and writes it, and decode reads one byte and
 * boxes it. Both use one shared descriptor named kotlin.Byte.
 */
package unnamed;

public final class ByteSerializer implements KSerializer {
    public static final ByteSerializer INSTANCE = new ByteSerializer();
    public static final PrimitiveDescriptor byteDescriptor = new PrimitiveDescriptor("kotlin.Byte", SingletonKind.BETA);

    @Override
    public final void encode(Encoder3 encoder, java.lang.Object value) {
        // byteValue keeps only the low 8 bits, so an Integer 300 is written as 44.
        encoder.encodeByte(((Number) value).byteValue());
    }

    @Override
    public final java.lang.Object decode(ValueReader valueReader) {
        return Byte.valueOf(valueReader.readByte());
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return byteDescriptor;
    }
}

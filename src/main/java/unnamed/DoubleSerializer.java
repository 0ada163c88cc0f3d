/*
 * Stateless serializer shared through INSTANCE that writes values as doubles and reads them back,
 * described by the primitive name "kotlin.Double".
 */
package unnamed;

public final class DoubleSerializer implements KSerializer {
    public static final DoubleSerializer INSTANCE = new DoubleSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Double", SingletonKind.DELTA);

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder3 encoder, Object value) {
        // Any Number is widened, so Integer 3 is written as 3.0.
        encoder.encodeDouble(((Number) value).doubleValue());
    }

    @Override
    public final Object deserialize(ValueReader decoder) {
        return decoder.readDouble();
    }
}

/*
 * Encodes an OfflineWarningCode as the value from getValue, passed to encodeValue, under a
 * primitive descriptor named OfflineWarningCode. The serializer works in one direction only:
 * deserialize throws NotImplementedError for every input.
 */
package unnamed;

import kotlin.NotImplementedError;

public final class OfflineWarningCodeSerializer implements KSerializer {
    public static final PrimitiveDescriptor DESCRIPTOR = PrimitiveDescriptors.create("OfflineWarningCode", SerialKinds.VALUE_KIND);
    public static final OfflineWarningCodeSerializer INSTANCE = new OfflineWarningCodeSerializer();

    @Override // unnamed.KSerializer
    public final AnnotatedDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override // unnamed.KSerializer
    public final Object deserialize(ValueReader decoder) {
        throw new NotImplementedError("Deserialization of OfflineWarningCode not implemented");
    }

    @Override // unnamed.KSerializer
    public final void serialize(Encoder3 encoder, Object value) {
        // A value that is not an OfflineWarningCode fails here with ClassCastException before
        // anything is encoded.
        OfflineWarningCode code = (OfflineWarningCode) value;
        encoder.encodeValue(code.getValue());
    }
}

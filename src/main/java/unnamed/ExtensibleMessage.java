/*
 * Holds protobuf extension fields in a FieldMap, with value-based equality and hashing. The static
 * writeField encodes one field value by wire type. makeImmutable freezes nested message values and
 * then the map itself. clone yields an empty copy only when the map holds no entry.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ExtensibleMessage {
    public static final int ZERO = 0;

    public boolean isImmutable;
    /**
     * Starts empty; equals and hashCode depend only on this map.
     */
    public final FieldMap extensions = FieldMap.empty();

    static {
        new ExtensibleMessage(0);
    }

    /**
     * This constructor freezes the instance at once; the no-argument one leaves it mutable.
     */
    public ExtensibleMessage(int i) {
        makeImmutable();
        makeImmutable();
    }

    public ExtensibleMessage() {}

    /**
     * Writes the tag for field number arg with the type's wire type, then the payload.
     * Variable-length payloads such as bytes and nested messages are preceded by a varint length.
     */
    public static void writeField(CodedOutputStream codedOutputStream, FieldType fieldType, int arg, Object obj) throws IOException {
        // Groups are framed by a start tag and an end tag instead of a length
        if (fieldType == FieldType.GROUP) {
            androidx.datastore.preferences.protobuf.a group = (androidx.datastore.preferences.protobuf.a) obj;
            // Wire type 3 opens the group and 4 closes it, both carrying the same field number.
            codedOutputStream.writeTag(arg, 3);
            group.b(codedOutputStream);
            codedOutputStream.writeTag(arg, 4);
            return;
        }
        codedOutputStream.writeTag(arg, fieldType.getWireType());
        switch (fieldType) {
            case DOUBLE:
                // Raw bit patterns are written, so NaN payloads are kept exactly.
                codedOutputStream.writeFixed64(Double.doubleToRawLongBits(((Double) obj).doubleValue()));
                return;
            case FLOAT:
                codedOutputStream.writeFixed32(Float.floatToRawIntBits(((Float) obj).floatValue()));
                return;
            case INT64:
                codedOutputStream.writeVarint64(((Long) obj).longValue());
                return;
            case UINT64:
                codedOutputStream.writeVarint64(((Long) obj).longValue());
                return;
            case INT32:
                codedOutputStream.writeInt32(((Integer) obj).intValue());
                return;
            case FIXED64:
                codedOutputStream.writeFixed64(((Long) obj).longValue());
                return;
            case FIXED32:
                codedOutputStream.writeFixed32(((Integer) obj).intValue());
                return;
            case BOOL:
                // A bool is a single byte, 1 or 0.
                codedOutputStream.writeRawByte(((Boolean) obj).booleanValue() ? (byte) 1 : (byte) 0);
                return;
            case GROUP:
                ((androidx.datastore.preferences.protobuf.a) obj).b(codedOutputStream);
                return;
            case MESSAGE:
                androidx.datastore.preferences.protobuf.a message = (androidx.datastore.preferences.protobuf.a) obj;
                // A nested message needs its serialized size written before its body, so a reader
                // knows where it ends.
                codedOutputStream.writeVarint32(((androidx.datastore.preferences.protobuf.e) message).a(null));
                message.b(codedOutputStream);
                return;
            case STRING:
                if (obj instanceof ByteStringReader) {
                    // A ByteStringReader is written as is; any other value must be a String or the
                    // cast throws.
                    codedOutputStream.writeBytes((ByteStringReader) obj);
                    return;
                } else {
                    codedOutputStream.writeString((String) obj);
                    return;
                }
            case BYTES:
                if (obj instanceof ByteStringReader) {
                    codedOutputStream.writeBytes((ByteStringReader) obj);
                    return;
                }
                byte[] bArr = (byte[]) obj;
                int length = bArr.length;
                // For example, a 3-byte array is written as the varint 3 followed by the three
                // bytes.
                codedOutputStream.writeVarint32(length);
                codedOutputStream.writeRawBytes(bArr, 0, length);
                return;
            case UINT32:
                codedOutputStream.writeVarint32(((Integer) obj).intValue());
                return;
            case SFIXED32:
                codedOutputStream.writeFixed32(((Integer) obj).intValue());
                return;
            case SFIXED64:
                codedOutputStream.writeFixed64(((Long) obj).longValue());
                return;
            case SINT32:
                int intValue = ((Integer) obj).intValue();
                // Zigzag encoding maps small negatives to small unsigned numbers: -1 becomes
                // (-1)^(-2) = 1, 1 becomes 0^2 = 2, and 0 stays 0.
                codedOutputStream.writeVarint32((intValue >> 31) ^ (intValue << 1));
                return;
            case SINT64:
                long longValue = ((Long) obj).longValue();
                // Same zigzag step on 64 bits: -2 becomes 3 and 2 becomes 4.
                codedOutputStream.writeVarint64((longValue >> 63) ^ (longValue << 1));
                return;
            case ENUM:
                // Enums are written as their int32 number.
                codedOutputStream.writeInt32(((Integer) obj).intValue());
                return;
            default:
                return;
        }
    }

    public final void makeImmutable() {
        // Repeated calls return here once the instance is frozen.
        if (this.isImmutable) {
            return;
        }
        FieldMap fieldMap = this.extensions;
        int size = fieldMap.entries.size();
        for (int i = ZERO; i < size; i++) {
            Map.Entry entry = fieldMap.entryAt(i);
            // Only values of type e are frozen, through their schema and then h(); other values
            // are left as they are.
            if ((entry.getValue() instanceof androidx.datastore.preferences.protobuf.e)) {
                androidx.datastore.preferences.protobuf.e value = (androidx.datastore.preferences.protobuf.e) entry.getValue();
                SchemaRegistry registry = SchemaRegistry.INSTANCE;
                registry.schemaFor(value.getClass()).makeImmutable(value);
                value.h();
            }
        }
        // If the map is still mutable while holding any entry, Preconditions.throwUnsupported is
        // called and the method returns before either flag is set.
        if (!fieldMap.immutable) {
            if (fieldMap.entries.size() > 0) {
                fieldMap.entryAt(ZERO).getKey().getClass();
                Preconditions.throwUnsupported();
                return;
            }
            Iterator iterator = fieldMap.overflowEntries().iterator();
            if (iterator.hasNext()) {
                ((Map.Entry) iterator.next()).getKey().getClass();
                Preconditions.throwUnsupported();
                return;
            }
        }
        if (!fieldMap.immutable) {
            // Empty maps become Collections.emptyMap and others read-only views, so later writes
            // through these references throw UnsupportedOperationException.
            fieldMap.fieldMap = fieldMap.fieldMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(fieldMap.fieldMap);
            Map map = fieldMap.overflowMap;
            if (map.isEmpty()) {
                map = Collections.emptyMap();
            } else {
                map = Collections.unmodifiableMap(map);
            }
            fieldMap.overflowMap = map;
            fieldMap.immutable = true;
        }
        // Set last, so an early return above leaves the instance marked mutable.
        this.isImmutable = true;
    }

    @Override
    public final Object clone() {
        ExtensibleMessage copy = new ExtensibleMessage();
        FieldMap fieldMap = this.extensions;
        // The map is checked in two places: its sorted entries and its overflow entries. Only when
        // both are empty is the fresh copy returned.
        if (fieldMap.entries.size() <= 0) {
            Iterator iterator = fieldMap.overflowEntries().iterator();
            if (!iterator.hasNext()) {
                return copy;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            // A null key throws NullPointerException through throw null; any other key reaches
            // throwUnsupported.
            if (entry.getKey() == null) {
                entry.getValue();
                throw null;
            }
            Preconditions.throwUnsupported();
            return null;
        }
        Map.Entry entry = fieldMap.entryAt(ZERO);
        if (entry.getKey() == null) {
            entry.getValue();
            throw null;
        }
        Preconditions.throwUnsupported();
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        // Identity counts as equal without comparing; any other ExtensibleMessage is compared by
        // its extension map.
        if (this != obj) {
            if (obj instanceof ExtensibleMessage) {
                z = this.extensions.equals(((ExtensibleMessage) obj).extensions);
            } else {
                return false;
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return this.extensions.hashCode();
    }
}

/*
 * Sums the encoded sizes of a map entry's key and value, each written as a tagged field. The
 * constructor stores the key type, value type and prototype in a ChannelFactory. computeEntrySize
 * reads the two types back from it and tags the key as field 1 and the value as field 2.
 * computeSize then picks each value's size from its wire type.
 */
package unnamed;

/**
 * Computes the serialized size of map entries, including the tags of the key and the value.
 */
public final class MapEntrySizer {
  public final ChannelFactory entry;

  public MapEntrySizer(WireFieldType keyFieldType, WireFieldType valueFieldType, EntryPrototype prototype) {
    this.entry = new ChannelFactory(keyFieldType, valueFieldType, prototype, 22);
  }

  public static int computeEntrySize(ChannelFactory entry, Object key, Object value) {
    return computeSerializedSize((WireFieldType) entry.first, 1, key)
        + computeSerializedSize((WireFieldType) entry.second, 2, value);
  }

  private static int computeSerializedSize(WireFieldType fieldType, int number, Object object) {
    final int tagSize = xk0.h(number);

    final int valueSize = computeSize(fieldType, object);

    // Groups are counted with two tags.
    if (fieldType == WireFieldType.GROUP) {
      // A group carries no length prefix, so its start and end tags are both counted instead.
      return tagSize * 2 + valueSize;
    } else {
      return tagSize + valueSize;
    }
  }

  static int computeSize(WireFieldType type, Object value) {
    switch (type) {
      case BOOL:
        return 1;
      case BYTES:
        // Bytes cost xk0.i of their length as a prefix plus the length itself; a ByteStringReader
        // gives its size directly, while a String goes through xk0.g.
        if (value instanceof ByteStringReader) {
          final int size = ((ByteStringReader) value).size();
          return xk0.i(size) + size;
        } else {
          final int size = ((byte[]) value).length;
          return xk0.i(size) + size;
        }
      case STRING:
        if (value instanceof ByteStringReader) {
          final int size = ((ByteStringReader) value).size();
          return xk0.i(size) + size;
        } else {
          return xk0.g((String) value);
        }

      case FIXED32:
      case SFIXED32:
        return 4;

      case FIXED64:
      case SFIXED64:
        return 8;

      case INT32:
        return xk0.j(((Integer) value).intValue());

      case UINT32:
        return xk0.i((Integer) value);

      case SINT32:
        {
          final int n = (Integer) value;
          // The zigzag mapping keeps small negatives small: n = -1 gives -1 ^ -2 = 1, and n = 1
          // gives 0 ^ 2 = 2.
          return xk0.i(n >> 31 ^ n << 1);
        }

      case ENUM:
        return xk0.j(((Integer) value).intValue());

      case INT64:
        return xk0.j((Long) value);

      case UINT64:
        return xk0.j((Long) value);

      case SINT64:
        {
          final long n = (Long) value;
          return xk0.j(n << 1 ^ n >> 63);
        }

      case FLOAT:
        return 4;

      case DOUBLE:
        return 8;

      case GROUP:
        return ((androidx.datastore.preferences.protobuf.e) (androidx.datastore.preferences.protobuf.a) value).a(null);

      // Unlike a group, a message's size is prefixed with xk0.i of that size.
      case MESSAGE:
        {
          final int size = ((androidx.datastore.preferences.protobuf.e) (androidx.datastore.preferences.protobuf.a) value).a(null);
          return xk0.i(size) + size;
        }

      default:
        Log2.unreachable("There is no way to get here, but the compiler thinks otherwise.");
        return 0;
    }
  }
}

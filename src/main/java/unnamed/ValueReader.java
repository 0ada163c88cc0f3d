/*
 * Reading side of a serialization decoder. It reads primitives and strings directly, opens nested
 * structures or derived readers from a SerialDesc, resolves values through a
 * DeserializationStrategy, and exposes its SerialModule context.
 */
package unnamed;

public interface ValueReader {
    byte readByte();

    short readShort();

    float readFloat();

    double readDouble();

    SerialModule getContext();

    Object resolveValue(DeserializationStrategy deserializer);

    boolean readBoolean();

    char readChar();

    int readInt();

    ValueReader link(SerialDesc descriptor);

    String readString();

    CompositeDecoder beginStructure(SerialDesc descriptor);

    int getIndex(SerialDesc descriptor);

    long readLong();

    boolean readNotNullMark();
}

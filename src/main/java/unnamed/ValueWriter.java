package unnamed;

import java.io.Closeable;

/**
 * Provides methods for writing fields of different types.
 */
public interface ValueWriter extends Closeable {
  void writeBytes(int fieldNumber, byte[] value);

  void writeInt64(int fieldNumber, long value);

  void writeString(int fieldNumber, String value);

  void writeTag(int tag);

  void writeDouble(double value, int tag);
}

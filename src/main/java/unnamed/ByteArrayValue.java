/*
 * Holds its own copy of a byte array and compares, hashes and prints by contents rather than by
 * identity.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayValue {
    public final byte[] bytes;

    /**
     * Copies the first length bytes; a length greater than data.length makes arraycopy throw.
     */
    public ByteArrayValue(int length, byte[] data) {
        this.bytes = new byte[length];
        System.arraycopy(data, 0, this.bytes, 0, length);
    }

    /**
     * Null input is logged and returns null instead of throwing.
     */
    public static ByteArrayValue copyOf(byte[] data) {
        if (data != null)
            return new ByteArrayValue(data.length, data);
        ErrorLogger.logError("data must be non-null");
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ByteArrayValue)
            return Arrays.equals(((ByteArrayValue)other).bytes, this.bytes);
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        return "Bytes(" + ObjectUtil.bytesToString(this.bytes) + ")";
    }
}

/*
 * Wraps a byte array as a value key that is compared and hashed by content and printed as hex.
 * Shorter arrays sort first, then arrays are ordered by the first differing byte, so compareTo
 * agrees with equals.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayKey implements Comparable {
    public final byte[] bytes;

    public ByteArrayKey(byte[] bytes) {
        // Copying means later writes to the caller's array cannot change a key already stored in a
        // map or set.
        this.bytes = Arrays.copyOf(bytes, bytes.length);
    }

    @Override
    public final int compareTo(Object obj) {
        ByteArrayKey other = (ByteArrayKey) obj;
        int lengthComparison = this.bytes.length - other.bytes.length;
        if (lengthComparison != 0) {
            return lengthComparison;
        }
        for (int i = 0; i < this.bytes.length; i++) {
            // Bytes are signed, so 0x80 (-128) sorts before 0x01.
            int byteComparison = this.bytes[i] - other.bytes[i];
            if (byteComparison != 0) {
                return byteComparison;
            }
        }
        return 0;
    }

    @Override 
    public final boolean equals(Object o) {
        if (!(o instanceof ByteArrayKey)) {
            return false;
        }
        return Arrays.equals(this.bytes, ((ByteArrayKey) o).bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        return HexEncoder.encode(this.bytes);
    }
}

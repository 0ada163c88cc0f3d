/*
 * Declares one method that reads into a byte array from a given offset.
 */
package unnamed;

public interface ByteReader {
    public int read(byte[] buffer, int offset, int n);
}

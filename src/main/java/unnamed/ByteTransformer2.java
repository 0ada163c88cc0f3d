/*
 * Contract for turning one byte array into another, guided by an int direction argument.
 */
package unnamed;

public interface ByteTransformer2 {
    byte[] transform(int direction, byte[] bytes);
}

package unnamed;

/**
 * Transforms byte arrays.
 */
public interface ByteArrayTransformer {
    /**
     * Transforms a byte array.
     *
     * @param data the data to be transformed.
     * @return a byte array with the transformed data.
     */
    byte[] transform(final byte[] data, final int offset, final int length);
}

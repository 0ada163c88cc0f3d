/*
 * Byte-array contract: apply works on outputBuffer with protectionBlock, and transform returns a
 * byte array for its input.
 */
package unnamed;

public interface ByteTransformer {

	void apply(byte[] outputBuffer, byte[] protectionBlock);

	byte[] transform(byte[] blockLength);
}

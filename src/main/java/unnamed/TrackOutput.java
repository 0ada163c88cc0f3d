package unnamed;

/**
 * Receives one track's data: its format, its sample bytes read from input or copied from a buffer,
 * and per-sample timing, flags, size, offset and crypto data.
 */
public interface TrackOutput {

    void format(MediaFrame format);

    int sampleData(ByteReader input, int length, boolean allowEndOfInput);

    void sampleMetadata(long timeUs, int flags, int size, int offset, SampleCryptoData cryptoData);

    void appendSampleData(int length, SampleBuffer buffer);
}

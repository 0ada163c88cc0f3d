package unnamed;

/**
 * Declares how a sample source reports readiness and errors, reads samples into a decoder buffer
 * and skips to a position.
 */
public interface SampleStream {
    int readData(TaggedHolder2 taggedHolder2, DecoderBuffer decoderBuffer, int readFlags);

    boolean isReady();

    int skipData(long positionUs);

    void maybeThrowError();
}

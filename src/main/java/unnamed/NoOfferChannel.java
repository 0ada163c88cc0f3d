package unnamed;

/**
 * Sink that does not accept offers at all.
 */
public abstract class NoOfferChannel implements ElementSink {
    @Override
    public final boolean offer(Object element) {
        throw new UnsupportedOperationException("Should not be called");
    }
}

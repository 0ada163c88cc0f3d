/*
 * An encoder factory that fetches its backend from the provider on every create call and delegates
 * to it. The second constructor argument is only null-checked, never stored.
 */
package unnamed;

public final class ProviderTransformerFactory implements EncoderFactory {
    public final SourceProvider provider;

    public ProviderTransformerFactory(SourceProvider provider, EncoderFactory factory) {
        provider.getClass();
        factory.getClass();
        this.provider = provider;
    }

    @Override
    public final BufferLevel create(EncoderConfig m, MediaType th) {
        m.getClass();
        th.getClass();
        return ((EncoderBackend) provider.get()).createEncoder(m, th);
    }
}

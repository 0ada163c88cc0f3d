/*
 * Supplies a new ImageTypeDetector, created with argument 2, on each create call.
 */
package unnamed;

public final class ProviderFactory implements RendererFactoryProvider {
    @Override
    public final RendererFactory create() {
        return new ImageTypeDetector(2);
    }
}

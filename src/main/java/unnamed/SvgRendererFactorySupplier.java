/*
 * Each create() call returns a new ImageTypeDetector constructed with 1, as the RendererFactory.
 */
package unnamed;

public final class SvgRendererFactorySupplier implements RendererFactorySupplier {
    @Override
    public final RendererFactory create() {
        return new ImageTypeDetector(1);
    }
}

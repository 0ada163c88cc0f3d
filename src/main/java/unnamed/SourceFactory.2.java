package unnamed;

public final class SourceFactory implements RendererFactorySupplier {
    @Override
    public final RendererFactory create() {
        return new ImageTypeDetector(1);
    }
}

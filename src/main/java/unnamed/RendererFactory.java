package unnamed;

public interface RendererFactory {
	/**
	 * Builds one Producer for the request, using the given load options.
	 */
	Producer createRenderer(RenderRequest request, ImageLoadOptions options);
}

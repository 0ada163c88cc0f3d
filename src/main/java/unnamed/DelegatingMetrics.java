/*
 * Metrics view over a BaseLayoutNode that forwards getAlpha and getScale to that node on each call
 * instead of caching them.
 */
package unnamed;

public final class DelegatingMetrics implements Metrics {
    public final BaseLayoutNode delegate;

    public DelegatingMetrics(BaseLayoutNode baseLayoutNode) {
        this.delegate = baseLayoutNode;
    }

    @Override
    public final float getAlpha() {
        return this.delegate.getAlpha();
    }

    @Override
    public final float getScale() {
        return this.delegate.getScale();
    }
}

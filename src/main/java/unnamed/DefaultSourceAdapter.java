/*
 * Adapter that hands back the SourceContext it was built with and is keyed by DateTimeSupport.KEY.
 */
package unnamed;

public final class DefaultSourceAdapter extends AbstractSourceAdapter {
    public final SourceContext context;

    public DefaultSourceAdapter(SourceContext context) {
        this.context = context;
    }

    @Override
    public final SourceContext getDelegate() {
        return this.context;
    }

    @Override
    public final AdapterKey getKey() {
        return DateTimeSupport.KEY;
    }

    @Override
    public final Object decode(AdapterKey key) {
        // The key must be a DateTimeComponents, or the cast throws ClassCastException.
        return ((DateTimeComponents) key).value();
    }
}

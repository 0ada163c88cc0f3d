/*
 * Pairs a fixed value with a Timeline provider as a TimelineEntry. The getters return the fields,
 * and provider is public and non-final, so it can be replaced later.
 */
package unnamed;

public final class ProviderHolder implements TimelineEntry {
    public final Object value;
    public Timeline provider;

    public ProviderHolder(Object value, Timeline provider) {
        super();
        this.value = value;
        this.provider = provider;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Timeline getProvider() {
        return this.provider;
    }
}

/*
 * Holds one ValueHolder per instance, initialised with ProviderHolder.SESSION.
 */
package unnamed;

public final class ProviderHolder2 {
    public final ValueHolder provider = new ValueHolder(ProviderHolder.SESSION);
}

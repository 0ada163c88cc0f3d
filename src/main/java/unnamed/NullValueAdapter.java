/*
 * Singleton registry handler that answers every key with null.
 */
package unnamed;

public final class NullValueAdapter extends AbstractHandlerRegistry {
    public static final NullValueAdapter INSTANCE;

    static {
        INSTANCE = new NullValueAdapter();
    }

    @Override
    public final Object handle(RegistryKey key) {
        return null;
    }
}

/*
 * Exposes a single shared DefaultStore.
 */
package unnamed;

public final class DefaultStore extends BaseStore {
    public static final DefaultStore INSTANCE = new DefaultStore();
}

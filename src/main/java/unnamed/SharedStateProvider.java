/*
 * Singleton supplier whose holder is built once around a new SharedState; get returns
 * holder.instance cast to SharedState.
 */
package unnamed;

public final class SharedStateProvider implements ValueSupplier {

    public static final SharedStateProvider INSTANCE = new SharedStateProvider();
    public final ConstantSupplier2 holder = new ConstantSupplier2(new SharedState());

    public SharedStateProvider() {
    }

    @Override
    public final Object get() {
        return (SharedState) holder.instance;
    }
}

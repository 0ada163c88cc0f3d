/*
 * Singleton ValueSupplier that creates a SharedValue once in its constructor and wraps it in a
 * ConstantSupplier2. get returns that supplier's instance field cast to SharedValue.
 */
package unnamed;

public final class SharedProvider implements ValueSupplier {

    public static final SharedProvider INSTANCE = new SharedProvider();
    public final ConstantSupplier2 provider;

    public SharedProvider() {
        SharedValue delegate = new SharedValue();
        this.provider = new ConstantSupplier2(delegate);
    }

    @Override
    public final Object get() {
        Object instance = this.provider.instance;
        return (SharedValue) instance;
    }
}

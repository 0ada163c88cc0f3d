/*
 * Single shared supplier. It builds one SuppliedFlags when constructed, wraps it in a
 * ConstantSupplier2, and get returns the instance held by that wrapper.
 */
package unnamed;

public final class LazyVuHolder implements ValueSupplier {
    public static final LazyVuHolder INSTANCE = new LazyVuHolder();
    public final ConstantSupplier2 value;

    public LazyVuHolder() {
        SuppliedFlags flags = new SuppliedFlags();
        value = new ConstantSupplier2(flags);
    }

    @Override
    public final Object get() {
        return (SuppliedFlags) value.instance;
    }
}

/*
 * Single shared supplier. It builds one SuppliedSettings when constructed, wraps it in a
 * ConstantSupplier2, and get returns the instance held by that wrapper.
 */
package unnamed;

public final class LazyDxHolder implements ValueSupplier {
    public static final LazyDxHolder INSTANCE = new LazyDxHolder();

    public final ConstantSupplier2 value;

    public LazyDxHolder() {
        SuppliedSettings obj = new SuppliedSettings();
        this.value = new ConstantSupplier2(obj);
    }

    @Override
    public final Object get() {
        return (SuppliedSettings) this.value.instance;
    }
}

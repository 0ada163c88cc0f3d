/*
 * Provider whose get always returns the value given at construction.
 */
package unnamed;

public final class ConstantProvider implements Provider2 {
    public final Object value;

    public ConstantProvider(Object value0) {
        this.value = value0;
    }

    @Override
    public Object get() {
        return this.value;
    }
}

/*
 * Adapts a TaskLambda into a boolean supplier by invoking it and unboxing the result.
 */
package unnamed;

public final class BooleanSupplierAdapter extends BooleanSupplierBase {
    public final TaskLambda supplier;

    public BooleanSupplierAdapter(TaskLambda supplier) {
        this.supplier = supplier;
    }

    @Override
    public final boolean getValue() {
        // The invoke result must be a non-null Boolean; anything else fails on the cast or the
        // unboxing.
        return (Boolean) this.supplier.invoke();
    }
}

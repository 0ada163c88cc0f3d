/*
 * Wraps one fixed object as a serializable ValueSupplier whose get returns that same object every
 * time; equality and hashing follow the wrapped value, so two suppliers holding equal objects
 * compare equal.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class ConstantSupplier2 implements ValueSupplier, Serializable {

    public final Object instance;

    public ConstantSupplier2(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ConstantSupplier2) {
            ConstantSupplier2 that = (ConstantSupplier2) obj;
            return ObjectsUtil.equal(instance, that.instance);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{instance});
    }

    @Override
    public String toString() {
        String valueOf = String.valueOf(instance);
        // Capacity 22 covers the 21-character "Suppliers.ofInstance(" prefix plus the closing
        // parenthesis, so the builder need not grow beyond the value's own length.
        StringBuilder sb = new StringBuilder(valueOf.length() + 22);
        sb.append("Suppliers.ofInstance(");
        sb.append(valueOf);
        sb.append(")");
        return sb.toString();
    }

}

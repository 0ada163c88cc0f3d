/*
 * Singleton value holder with no state, whose equality and hashing treat every instance alike.
 */
package unnamed;

import java.util.Arrays;

public final class EmptyValues implements ValueHolder {
    public static final EmptyValues INSTANCE = new EmptyValues();

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EmptyValues)) {
            return false;
        }
        // Only null pairs are compared here, so the result does not depend on the state of either
        // instance.
        return (ObjectEquality.areEqual(null, null) && ObjectEquality.areEqual(null, null) && ObjectEquality.areEqual(null, null) && ObjectEquality.areEqual(null, null) && ObjectEquality.areEqual(null, null));
    }

    @Override
    public final int hashCode() {
        // Every element is a constant false or null, so all instances get the same hash.
        return Arrays.hashCode(
                new Object[]{Boolean.FALSE ? Boolean.TRUE : Boolean.FALSE, Boolean.FALSE ? Boolean.TRUE : Boolean.FALSE, (ValueHolder) null, Boolean.FALSE ? Boolean.TRUE : Boolean.FALSE, Boolean.FALSE ? Boolean.TRUE : Boolean.FALSE, (ValueHolder) null, (ValueHolder) null, (ValueHolder) null, (ValueHolder) null});
    }
}

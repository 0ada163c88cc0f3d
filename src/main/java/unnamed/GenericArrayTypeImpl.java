/*
 * A serializable GenericArrayType that stores a normalized component type and delegates equality
 * and printing to TypeUtils.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class GenericArrayTypeImpl
implements GenericArrayType,
Serializable {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        // A null component type fails here with NullPointerException, before normalization runs.
        Objects.requireNonNull(type);
        this.componentType = TypeUtils.normalizeType(type);
    }

    public final boolean equals(Object object) {
        // Any GenericArrayType can compare equal, not only this class, as long as
        // TypeUtils.areEqual accepts the pair.
        if (object instanceof GenericArrayType && TypeUtils.areEqual(this, (GenericArrayType)object)) {
            return true;
        }
        return false;
    }

    public final Type getGenericComponentType() {
        return this.componentType;
    }

    public final int hashCode() {
        // Uses only the component type, the one field the object holds.
        return this.componentType.hashCode();
    }

    public final String toString() {
        return TypeUtils.typeToString(this.componentType) + "[]";
    }
}

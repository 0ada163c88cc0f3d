/*
 * Describes a typed key whose name is the Java class name of its type reference and whose value is
 * the supplied constructor, unless a flag bit drops that value to null. It reports no owner.
 */
package unnamed;

public final class TypeKey extends TypeKeyBase {
    public final String name;
    public final Object value;
    public final TypeReference type;

    public TypeKey(TypeReference type, TypeConstructor typeConstructor, int flags) {
        super();
        String name = type.javaClass.getName();
        // bit 4 of the flags marks the constructor argument as omitted
        int omittedMask = flags & 4;
        // With flags 5, the expression 5 & 4 gives 4, so the value becomes null; with flags 3, it
        // gives 0 and the constructor is kept.
        if(omittedMask != 0) {
            typeConstructor = null;
        }

        this.type = type;
        this.name = name;
        this.value = typeConstructor;
    }

    @Override
    public final TypeReference getType() {
        return this.type;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final TypeOwner getOwner() {
        return null;
    }
}

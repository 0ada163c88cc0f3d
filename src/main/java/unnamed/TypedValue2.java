package unnamed;

/**
 * Pairs an int kind with an arbitrary value in two final fields.
 */
public final class TypedValue2 {
    public final int kind;
    public final Object value;

    public TypedValue2(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }
}

/*
 * Holder that keeps a single Class reference given at construction.
 */
package unnamed;

public final class ClassHolder {
    public final Class type;

    public ClassHolder(Class cls) {
        this.type = cls;
    }
}

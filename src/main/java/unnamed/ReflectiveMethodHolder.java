/*
 * Adds nothing of its own; the class is passed to ReflectionBase, whose constructor is declared to
 * throw NoSuchMethodException.
 */
package unnamed;

public final class ReflectiveMethodHolder extends ReflectionBase {
    public ReflectiveMethodHolder(Class clazz) throws NoSuchMethodException {
        super(clazz);
    }
}

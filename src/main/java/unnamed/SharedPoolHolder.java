/*
 * Holds one shared TypedFactory2, created when this class initializes.
 */
package unnamed;

public abstract class SharedPoolHolder {
    public static final TypedFactory2 pool = new TypedFactory2(26);
}

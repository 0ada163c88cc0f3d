/*
 * Holds one shared ComponentFactory, built with the argument 25.
 */
package unnamed;

public abstract class Constants3 {
    public static final ComponentFactory defaultCache = new ComponentFactory(25);
}

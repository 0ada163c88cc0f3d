/*
 * Exposes one shared ComponentFactory, built with the argument 28, as DEFAULT_INSTANCE.
 */
package unnamed;

public abstract class Defaults2 {

    public static final ComponentFactory DEFAULT_INSTANCE = new ComponentFactory(28);
}

/*
 * Holds a single shared MultiTypeFactory, constructed with argument 26.
 */
package unnamed;

public abstract class DefaultsHolder2 {

    public static final MultiTypeFactory DEFAULT_FALLBACK = new MultiTypeFactory(26);

}

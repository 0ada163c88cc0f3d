/*
 * Holds one shared TypedFactory2, built with the argument 25 when the class initializes.
 */
package unnamed;

public abstract class CacheHolder2 {
	public static final TypedFactory2 CACHE;

	static {
		CACHE = new TypedFactory2(25);
	}
}

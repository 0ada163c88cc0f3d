/*
 * Defines nine fixed, named instances of a CacheManager subclass that adds no fields or methods.
 */
package unnamed;

public final class SingletonKind extends CacheManager {

    /**
     * Each constant is a separate object, so the constants differ by identity.
     */
    public static final SingletonKind ALPHA = new SingletonKind();

    public static final SingletonKind BETA = new SingletonKind();

    public static final SingletonKind GAMMA = new SingletonKind();

    public static final SingletonKind DELTA = new SingletonKind();

    public static final SingletonKind EPSILON = new SingletonKind();

    public static final SingletonKind ZETA = new SingletonKind();

    public static final SingletonKind ETA = new SingletonKind();

    public static final SingletonKind THETA = new SingletonKind();

    public static final SingletonKind IOTA = new SingletonKind();

}

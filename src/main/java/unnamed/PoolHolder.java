/*
 * Holds a single shared ResourceHolder2, built with argument 7 when the class initializes and
 * shared by every reader of pool.
 */
package unnamed;

public abstract class PoolHolder {
    public static final ResourceHolder2 pool = new ResourceHolder2(7);
}

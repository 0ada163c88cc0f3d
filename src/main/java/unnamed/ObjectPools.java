/*
 * Holds a shared FlagSupplier built with 8, and reads PoolConfig.SIZE when this class is
 * initialized.
 */
package unnamed;

public abstract class ObjectPools {
    public static final FlagSupplier POOL = new FlagSupplier(8);

    static {
        int size = PoolConfig.SIZE;
    }
}

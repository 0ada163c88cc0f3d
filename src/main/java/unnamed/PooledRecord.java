/*
 * Recyclable record of flags and two ItemBounds. obtain takes an instance from the shared pool or,
 * when the pool returns null, allocates a new one.
 */
package unnamed;

public final class PooledRecord {
    public static final DescriptorBuilder POOL = new DescriptorBuilder(20);
    public int flags;
    public ItemBounds first;
    public ItemBounds last;

    public PooledRecord() {
    }

    public static PooledRecord obtain() {
        PooledRecord record = (PooledRecord) POOL.acquire();
        return record == null ? new PooledRecord() : record;
    }
}

/*
 * Creates three executors: two WorkerPools that share one thread factory, and a LimitedExecutor
 * built with 2. The first pool is sized at twice the processor count plus one (4 processors give
 * 9), and the second pool has two threads.
 */
package unnamed;

public final class ThreadPools {
    public static final int CPU_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 + 1;
    public final WorkerPool cpuPool;
    public final WorkerPool smallPool;
    public final LimitedExecutor limitedExecutor;

    public ThreadPools() {
        final PoolThreadFactory fac = new PoolThreadFactory(0);
        cpuPool = new WorkerPool(CPU_POOL_SIZE, fac);
        smallPool = new WorkerPool(2, fac);
        limitedExecutor = new LimitedExecutor(2);
    }
}

/*
 * Runs one of three maintenance jobs chosen by kind and returns a long to its caller. Kind 0 trims
 * an IoFlagHolder and rebuilds its journal. Kind 1 evicts at most one idle pooled connection and
 * works out how long to wait before checking again. Any other kind runs a stored function. Both
 * constructors store the target untyped, so the kind given must match the type runCleanup casts it
 * to.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

public final class CleanupTask extends NamedTask {
    public final int kind;
    public final Object target;

    /**
     * This constructor fixes kind 2, which runCleanup handles in its default branch.
     */
    public CleanupTask(String str, Function0 function) {
        super(str);
        this.kind = 2;
        this.target = function;
    }

    public CleanupTask(int i, String str, Object obj) {
        super(str);
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kinds 0 and 2 return -1. Kind 1 returns 0 when it chose a connection to evict, a positive
     * wait when one is idle but not yet due, or -1 when none is idle or in use.
     */
    @Override
    public final long runCleanup() {
        IoFlagHolder ioFlagHolder;
        long j = 0;
        long j2 = -1;
        int i = 0;
        switch (this.kind) {
            case 0:
                ioFlagHolder = (IoFlagHolder) this.target;
                synchronized (ioFlagHolder) {
                    if (ioFlagHolder.initialized) {
                        if (!ioFlagHolder.closed) {
                            try {
                                ioFlagHolder.trimToSize();
                            } catch (IOException e) {
                                // A failed trim is only recorded, and the journal step below still
                                // runs.
                                ioFlagHolder.mostRecentTrimFailed = true;
                            }
                            try {
                                if (ioFlagHolder.journalRebuildRequired()) {
                                    ioFlagHolder.rebuildJournal();
                                    // The redundant count is cleared only when the rebuild
                                    // succeeded.
                                    ioFlagHolder.redundantOpCount = 0;
                                }
                            } catch (IOException e2) {
                                ioFlagHolder.mostRecentRebuildFailed = true;
                                BufferingSink journalWriter = ioFlagHolder.journalWriter;
                                if (journalWriter != null) {
                                    Closeables.closeQuietly(journalWriter);
                                }
                                // After a failed rebuild, the old writer is closed and replaced by
                                // a BufferingSink over a DiscardingSink, so journalWriter is never
                                // left null or pointing at the closed writer.
                                ioFlagHolder.journalWriter = new BufferingSink(new DiscardingSink());
                            }
                        }
                    }
                }
                return j2;
            case 1:
                IdleConnectionPool pool = (IdleConnectionPool) this.target;
                long nanoTime = System.nanoTime();
                // A connection counts as expired when its idleAtNs is below this cutoff, meaning
                // it has been idle for at least the keep-alive duration. Example: with a
                // keep-alive of 300 s and now at 1000 s, the cutoff is 700 s plus 1 ns, so a
                // connection idle since 650 s qualifies.
                long j3 = 1 + (nanoTime - pool.keepAliveDurationNs);
                Iterator it = pool.connections.iterator();
                // longest idle connection overall, and one idle beyond the keep-alive duration
                PooledConnection longestIdle = null;
                PooledConnection expired = null;
                long l = Long.MAX_VALUE;
                int inUseCount = 0;
                while (it.hasNext()) {
                    PooledConnection connection = (PooledConnection) it.next();
                    synchronized (connection) {
                        if (pool.pruneAndGetAllocationCount(connection, nanoTime) > 0) {
                            inUseCount++;
                        } else {
                            long j4 = connection.idleAtNs;
                            // Lowering the cutoff to each match leaves expired as the
                            // earliest-idle connection past the limit.
                            if (j4 < j3) {
                                expired = connection;
                                j3 = j4;
                            }
                            i++;
                            if (j4 < l) {
                                longestIdle = connection;
                                l = j4;
                            }
                        }
                    }
                }
                if (expired == null) {
                    // When none has expired, more than five idle connections still cause the
                    // longest-idle one to be evicted, and j3 keeps its idle time for the recheck
                    // below.
                    if (i > 5) {
                        j3 = l;
                        expired = longestIdle;
                    } else {
                        j3 = -1L;
                    }
                }
                if (expired == null) {
                    // With nothing to evict, the wait runs until the oldest idle connection
                    // expires; with the numbers above, a connection idle since 900 s gives 200 s.
                    // Failing that, the wait is a full keep-alive if any connection is in use,
                    // otherwise -1.
                    j = longestIdle != null ? l + pool.keepAliveDurationNs - nanoTime : inUseCount > 0 ? pool.keepAliveDurationNs : -1L;
                } else {
                    synchronized (expired) {
                        // Under the connection's lock, the choice is checked again: if the
                        // connection picked up calls or its idle time changed since the scan,
                        // nothing is evicted and 0 is returned.
                        if (!expired.calls.isEmpty() || expired.idleAtNs != j3) {
                            return j;
                        }
                        expired.noNewExchanges = true;
                        pool.connections.remove(expired);
                    }
                    // The socket is closed only after the lock is released. Once the list is
                    // empty, every queued cleanup is cancelled.
                    SocketCloser.closeQuietly(expired.socket);
                    if (pool.connections.isEmpty()) {
                        pool.cleanupQueue.cancelAll();
                    }
                }
                return j;
            // Kind 2 and any unmatched kind run the stored function and return -1.
            default:
                ((Function0) this.target).invoke();
                return j2;
        }
    }
}

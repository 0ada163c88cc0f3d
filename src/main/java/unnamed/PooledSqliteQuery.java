/*
 * Holds a reusable SQL statement that records argument bindings by position and later replays them
 * onto another ValueWriter. acquire reuses the smallest pooled instance that is large enough, or
 * creates one. release puts the instance back into a static pool keyed by capacity, and both
 * methods lock that pool. Callers write bindings through the ValueWriter methods, then bindTo
 * copies them to the real writer in index order, while getSql supplies the statement text.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import kotlin.Unit;

public final class PooledSqliteQuery implements SqliteQuery, ValueWriter
{
    /**
     * Keyed by capacity, so releasing a second instance of the same capacity replaces the one
     * already pooled.
     */
    public static final TreeMap<Integer, PooledSqliteQuery> pool = new TreeMap<>();
    public volatile String sql;
    /**
     * Sets how many positions bindTo replays. acquire sets it to the requested capacity, which can
     * be smaller than the reused instance's own capacity.
     */
    public int argCount;
    public final double[] doubleArgs;
    public final int[] bindingTypes;
    public final long[] longArgs;
    public final String[] stringArgs;
    public final byte[][] blobArgs;
    public final int capacity;

    /**
     * Each array gets capacity+1 slots because binding indexes start at 1 and slot 0 is never
     * replayed; for example, capacity 3 allows indexes 1 to 3.
     */
    public PooledSqliteQuery(int capacity) {
        this.capacity = capacity;
        int i = capacity+1;
        bindingTypes = new int[i];
        longArgs = new long[i];
        doubleArgs = new double[i];
        stringArgs = new String[i];
        blobArgs = new byte[i][];
    }

    @Override
    public final void writeTag(int index) {
        // Each write stores a type code from 1 to 5 in bindingTypes, and bindTo uses that code to
        // choose which array to read. A later write to the same index therefore replaces the
        // earlier type.
        bindingTypes[index] = 1;
    }

    @Override
    public final void writeInt64(int index, long value)
    {
        bindingTypes[index] = 2;
        longArgs[index] = value;
    }

    @Override
    public final void writeDouble(double value, int index)
    {
        bindingTypes[index] = 3;
        doubleArgs[index] = value;
    }

    @Override
    public final void writeString(int index, String value)
    {
        // getClass throws a NullPointerException at once for a null string, so null never reaches
        // stringArgs.
        value.getClass();
        bindingTypes[index] = 4;
        stringArgs[index] = value;
    }

    @Override
    public final void writeBytes(int index, byte[] value)
    {
        value.getClass();
        bindingTypes[index] = 5;
        blobArgs[index] = value;
    }

    @Override
    public final String getSql() {
        String sql = this.sql;
        if (sql != null) {
            return sql;
        }
        // Reports the missing statement through Logger4.failCheck, and returns null only if that
        // call comes back.
        Logger4.failCheck("Required value was null.");
        return null;
    }

    @Override
    public final void bindTo(ValueWriter writer)
    {
        int argCount = this.argCount;
        // Indexes still holding code 0 are skipped. A missing string or blob stops the replay
        // after Logger4.failRequire, so later indexes are not bound.
        if (1 <= argCount)
        {
            int i = 1;
            while (true)
            {
                int bindingType = bindingTypes[i];
                if (bindingType != 1) {
                    if (bindingType != 2) {
                        if (bindingType != 3) {
                            if (bindingType != 4) {
                                if (bindingType == 5) {
                                    byte[] bytes = blobArgs[i];
                                    if (bytes == null) {
                                        Logger4.failRequire("Required value was null.");
                                        return;
                                    }
                                    writer.writeBytes(i, bytes);
                                }
                            } else {
                                String string = stringArgs[i];
                                if (string == null) {
                                    Logger4.failRequire("Required value was null.");
                                    return;
                                }
                                writer.writeString(i, string);
                            }
                        } else {
                            writer.writeDouble(doubleArgs[i], i);
                        }
                    } else {
                        writer.writeInt64(i, longArgs[i]);
                    }
                } else {
                    writer.writeTag(i);
                }

                // The exit test sits at the end of the loop, so argCount itself is replayed and
                // indexes run from 1 through argCount inclusive.
                if (i == argCount) {
                    break;
                }
                i++;
            }
        }
    }

    /**
     * Does nothing; an instance goes back to the pool only through release.
     */
    @Override
    public final void close()
    {
    }

    public final void release() {
        TreeMap<Integer, PooledSqliteQuery> map = pool;
        synchronized (map) {
            int capacity = this.capacity;
            map.put(capacity, this);
            // Trim the pool down once it grows past its limit
            if (map.size() > 15) {
                // Removes entries from the largest capacity downward until 10 remain; for example,
                // 16 pooled entries lose their 6 biggest.
                int size = map.size() - 10;
                Iterator<Integer> it = map.descendingKeySet().iterator();
                while (true) {
                    int i = size - 1;
                    if (size <= 0) {
                        break;
                    }
                    it.next();
                    it.remove();
                    size = i;
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    public static final PooledSqliteQuery acquire(int capacity, String query) {
        PooledSqliteQuery pooled;
        TreeMap<Integer, PooledSqliteQuery> map = pool;
        synchronized (map) {
            // ceilingEntry picks the smallest pooled capacity that is not below the request. For
            // example, a request for 5 with 4 and 8 pooled takes the 8 and leaves the 4.
            Map.Entry<Integer, PooledSqliteQuery> entry = map.ceilingEntry(capacity);
            if (entry != null) {
                Integer key = entry.getKey();
                map.remove(key);
                pooled = (PooledSqliteQuery)entry.getValue();
            } else {
                pooled = null;
            }
            Unit unit = Unit.INSTANCE;
        }
        // A new instance is made only when no pooled one is large enough. sql and argCount are
        // reset in both cases, but earlier bindings stay in the arrays until they are overwritten.
        if (pooled == null) {
            pooled = new PooledSqliteQuery(capacity);
        }
        pooled.sql = query;
        pooled.argCount = capacity;
        return pooled;
    }
}

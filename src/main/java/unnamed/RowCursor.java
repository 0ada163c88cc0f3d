/*
 * Row cursor contract that binds values by index, steps with moveToNext and reads columns by
 * index. As an AutoCloseable it fits try-with-resources.
 */
package unnamed;

public interface RowCursor extends AutoCloseable {
    void bindBlob(int i, byte[] value);

    void bindLong(int i, long j);

    void bindNull(int i);

    void bindText(int i, String value);

    byte[] getBlob(int i);

    int getColumnCount();

    String getColumnName(int i);

    long getLong(int i);

    String getString(int i);

    boolean isNull(int i);

    boolean moveToNext();

    void reset();
}

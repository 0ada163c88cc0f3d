/*
 * Wraps a Cursor as a Closeable, so closing the holder, for example in try-with-resources, closes
 * the cursor.
 */
package unnamed;

import android.database.Cursor;

import java.io.Closeable;

public final class CursorHolder implements Closeable {
    public final Cursor cursor;

    public CursorHolder(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public final void close() {
        this.cursor.close();
    }
}

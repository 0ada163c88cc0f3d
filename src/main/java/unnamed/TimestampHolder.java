/*
 * Immutable holder of one timeUs value. A single static NativeSharedCounter is created when the
 * class loads and is shared by all instances.
 */
package unnamed;

import androidx.datastore.core.NativeSharedCounter;

public final class TimestampHolder {
    public static final NativeSharedCounter sharedCounter = new NativeSharedCounter();
    public final long timeUs;

    public TimestampHolder(long timeUs) {
        this.timeUs = timeUs;
    }
}

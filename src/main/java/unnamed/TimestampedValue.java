package unnamed;

import android.os.SystemClock;

/**
 * A timestamp together with a name and a value.
 */
public final class TimestampedValue {
    public final String name;
    public final String value;
    public final long timestamp;

    /**
     * All fields are set once. Name and value are stored as given, and nothing here checks them
     * for null.
     */
    public TimestampedValue(long timestamp, String name, String value) {
        this.timestamp = timestamp;
        this.name = name;
        this.value = value;
        SystemClock.elapsedRealtime();
    }
}

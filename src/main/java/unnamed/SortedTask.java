/*
 * Immutable record of a task's name, parent, timing, size and flags, ordered by sortKey alone.
 */
package unnamed;

public abstract class SortedTask implements Comparable {
    public final String name;
    public final ParentTask type;
    public final long startTime;
    public final int priority;
    public final long sortKey;
    public final TaskConfig config;
    public final String tag;
    public final String label;
    public final long sizeBytes;
    public final long timeoutMillis;
    public final boolean enabled;

    public SortedTask(String name, ParentTask type, long startTime, int priority, long sortKey, TaskConfig config, String tag, String label, long sizeBytes, long timeoutMillis, boolean enabled) {
        this.name = name;
        this.type = type;
        this.startTime = startTime;
        this.priority = priority;
        this.sortKey = sortKey;
        this.config = config;
        this.tag = tag;
        this.label = label;
        this.sizeBytes = sizeBytes;
        this.timeoutMillis = timeoutMillis;
        this.enabled = enabled;
    }

    @Override
    public final int compareTo(Object o) {
        Long other = (Long) o;
        if (sortKey > other) {
            return 1;
        } else if (sortKey < other) {
            return -1;
        } else {
            return 0;
        }
    }
}

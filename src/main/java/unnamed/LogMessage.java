/*
 * Log entry wrapping one string, equal to another LogMessage with equal content. The content must
 * be non-null because equals and hashCode call methods on it.
 */
package unnamed;

public final class LogMessage extends LogEntry {
    public final String content;

    public LogMessage(final String content) {
        this.content = content;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof LogMessage) {
            LogMessage other = (LogMessage) (LogEntry) object;
            return this.content.equals(other.content);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal content gives equal hashes, matching equals.
        return this.content.hashCode() ^ 0xF4243;
    }

    @Override
    public final String toString() {
        return LogApi.appendAll(new StringBuilder("Log{content="), this.content, "}");
    }
}

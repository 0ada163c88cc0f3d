/*
 * Immutable record of one process exit: pid, process name, reason code, importance, two memory
 * sizes, timestamp, an optional trace file and an optional list. Equality and hashing cover all
 * nine fields, and traceFile and the list are compared null-safely. processName must be non-null
 * because both equals and hashCode call methods on it.
 */
package unnamed;

import java.util.List;

public final class ApplicationExitInfo2 extends ExitInfoBase
{
    public final int importance;

    /**
     * May be null; equals treats two nulls as equal and hashCode counts a null as 0.
     */
    public final List buildIdMappingForArch;

    public final String processName;

    /**
     * May be null and is handled the same way as the list.
     */
    public final String traceFile;

    public final int pid;

    public final int reasonCode;

    public final long pss;

    public final long rss;

    public final long timestamp;

    public ApplicationExitInfo2(final int pid, final String processName, final int reasonCode, final int importance, final long pss, final long rss, final long timestamp,
                         final String traceFile, final List list)
    {
        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reasonCode;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.timestamp = timestamp;
        this.traceFile = traceFile;
        this.buildIdMappingForArch = list;
    }

    @Override
    public final boolean equals(final Object o)
    {
        if (o != this)
        {
            if (o instanceof ApplicationExitInfo2)
            {
                final ApplicationExitInfo2 other = (ApplicationExitInfo2)(ExitInfoBase)o;
                // Primitive fields and the name are compared first, so the nullable fields are
                // checked only when all of these match.
                if (this.pid == other.pid && this.processName.equals(other.processName) && this.reasonCode == other.reasonCode && this.importance == other.importance
                        && this.pss == other.pss && this.rss == other.rss && this.timestamp == other.timestamp)
                {
                    String traceFile = this.traceFile;
                    if (traceFile == null)
                    {
                        if (other.traceFile != null)
                        {
                            return false;
                        }
                    }
                    else if (!traceFile.equals(other.traceFile))
                    {
                        return false;
                    }

                    List mapping = this.buildIdMappingForArch;
                    if (mapping == null)
                    {
                        if (other.buildIdMappingForArch != null)
                        {
                            return false;
                        }
                    }
                    else if (!mapping.equals(other.buildIdMappingForArch))
                    {
                        return false;
                    }

                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode()
    {
        // Each step XORs one field into the running value and multiplies by 1000003, starting from
        // pid XOR 0xf4243, so the field order affects the result.
        final int head = ((((this.pid ^ 0xf4243) * 1000003 ^ this.processName.hashCode()) * 1000003 ^ this.reasonCode) * 1000003
                ^ this.importance) * 1000003;
        final long pss = this.pss;
        final long rss = this.rss;
        final long timestamp = this.timestamp;
        final String traceFile = this.traceFile;
        // Each long is folded to an int by XORing its high and low halves; for example, a pss of
        // 0x100000002 folds to 3. A null traceFile contributes 0.
        final int withTrace = ((((head ^ (int) (pss ^ pss >>> 32)) * 1000003 ^ (int) (rss ^ rss >>> 32)) * 1000003
                ^ (int) (timestamp ^ timestamp >>> 32)) * 1000003 ^ (traceFile == null ? 0 : traceFile.hashCode())) * 1000003;
        final List mapping = this.buildIdMappingForArch;
        // The list hash is XORed in last with no final multiply, and a null list adds 0.
        return withTrace ^ (mapping != null ? mapping.hashCode() : 0);
    }

    @Override
    public final String toString()
    {
        final StringBuilder builder = new StringBuilder("ApplicationExitInfo{pid=");
        builder.append(this.pid);
        builder.append(", processName=");
        builder.append(this.processName);
        builder.append(", reasonCode=");
        builder.append(this.reasonCode);
        builder.append(", importance=");
        builder.append(this.importance);
        builder.append("");
        builder.append(this.pss);
        builder.append("");
        builder.append(this.rss);
        builder.append(", timestamp=");
        builder.append(this.timestamp);
        builder.append(", traceFile=");
        builder.append(this.traceFile);
        builder.append(", buildIdMappingForArch=");
        builder.append(this.buildIdMappingForArch);
        builder.append("}");
        return builder.toString();
    }
}

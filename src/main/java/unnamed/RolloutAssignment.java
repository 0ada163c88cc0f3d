/*
 * Value type for one assignment: a rollout variant, a parameter key, a parameter value and a
 * template version. equals, hashCode and toString use all four. equals and hashCode call methods
 * on the variant, key and value directly, so those three must be non-null.
 */
package unnamed;

public final class RolloutAssignment extends RolloutBase {
    public final RolloutVariant rolloutVariant;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    public RolloutAssignment(RolloutVariant2 rolloutVariant, String parameterKey, String parameterValue, long templateVersion) {
        this.rolloutVariant = rolloutVariant;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RolloutBase) {
            RolloutAssignment other = (RolloutAssignment) (RolloutBase) o;
            if (this.rolloutVariant.equals(other.rolloutVariant) && this.parameterKey.equals(other.parameterKey) && this.parameterValue.equals(other.parameterValue) && this.templateVersion == other.templateVersion) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.templateVersion;
        // Uses the same chain as the other value types here. It XORs with 1000003 and multiplies
        // by 1000003 before each next field. The long is folded as its high bits XOR low bits, so
        // a templateVersion of 7 adds 7.
        return ((((((this.rolloutVariant.hashCode() ^ 1000003) * 1000003) ^ this.parameterKey.hashCode()) * 1000003) ^ this.parameterValue.hashCode()) * 1000003) ^ ((int) (j ^ (j >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RolloutAssignment{rolloutVariant=");
        sb.append(this.rolloutVariant);
        sb.append(", parameterKey=");
        sb.append(this.parameterKey);
        sb.append(", parameterValue=");
        sb.append(this.parameterValue);
        sb.append(", templateVersion=");
        // Strings.appendLong receives the version and the closing "}", and its result is the
        // returned text.
        return Strings.appendLong(sb, this.templateVersion, "}");
    }
}

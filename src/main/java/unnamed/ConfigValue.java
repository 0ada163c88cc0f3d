/*
 * Holds three final values, a delta, a maximum allowed delay and a set of flags, and compares
 * instances by all three.
 */
package unnamed;

import java.util.Set;

public final class ConfigValue {
    public final long delta;
    public final Set flags;
    public final long maxAllowedDelay;

    /**
     * The first argument is stored as delta. flags must not be null, because equals and hashCode
     * call methods on it.
     */
    public ConfigValue(long timeAdded, long maxAllowedDelay, Set others) {
        delta = timeAdded;
        this.maxAllowedDelay = maxAllowedDelay;
        flags = others;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ConfigValue) {
            ConfigValue other = (ConfigValue) obj;
            boolean eq = delta == other.delta;
            if (eq && (maxAllowedDelay == other.maxAllowedDelay) && flags.equals(other.flags)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long d1 = delta;
        // Each long is folded to an int by XOR of its high and low halves, then mixed in with the
        // multiplier 1000003, so objects that are equal get equal hashes.
        int i = (((int) ((d1 >>> 32) ^ d1)) ^ 1000003) * 1000003;
        long d2 = maxAllowedDelay;
        return flags.hashCode() ^ ((i ^ (int) ((d2 >>> 32) ^ d2)) * 1000003);
    }

    @Override
    public final String toString() {
        return "ConfigValue{delta=" + delta + ", maxAllowedDelay=" + maxAllowedDelay + ", flags=" + flags + "}";
    }
}

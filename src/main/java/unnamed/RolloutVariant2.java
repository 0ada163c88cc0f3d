/*
 * Holds an immutable pair of rollout and variant id strings; equality and hashing use both
 * strings.
 */
package unnamed;

public final class RolloutVariant2 extends RolloutVariant {
    public final String rolloutId;
    public final String variantId;

    public RolloutVariant2(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RolloutVariant)) {
            return false;
        }
        RolloutVariant2 rolloutVariant = (RolloutVariant2) (RolloutVariant) obj;
        // Both ids must be non-null, and each is compared by content.
        return this.rolloutId.equals(rolloutVariant.rolloutId) && this.variantId.equals(rolloutVariant.variantId);
    }

    @Override
    public final int hashCode() {
        // Computes ((h(rolloutId) ^ 1000003) * 1000003) ^ h(variantId), so swapping the two ids
        // usually changes the hash.
        return ((this.rolloutId.hashCode() ^ 1000003) * 1000003) ^ this.variantId.hashCode();
    }

    @Override
    public final String toString() {
        return ConfigFlagUtil.appendAndBuild(new StringBuilder("RolloutVariant{rolloutId=").append(this.rolloutId).append(", variantId="), this.variantId, "}");
    }
}

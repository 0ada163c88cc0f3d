/*
 * Immutable wrapper holding one ReferenceTarget, fixed at construction.
 */
package unnamed;

public final class ReferenceHolder {

    public final ReferenceTarget reference;

    public ReferenceHolder(ReferenceTarget reference) {
        this.reference = reference;
    }

}

/*
 * Wraps one nullable product id and gives it value equality, a matching hash and a text form.
 */
package unnamed;

public final class ProductRequestContext extends RequestContext {

    public final Integer originAssociatedProductId;

    public ProductRequestContext(Integer associatedProductId) {
        this.originAssociatedProductId = associatedProductId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProductRequestContext)) {
            return false;
        }
        RequestContext context = (RequestContext) obj;
        // Ids match when both are null or both are equal; a null id on one side and a value on the
        // other is unequal.
        if (this.originAssociatedProductId != null) {
            if (this.originAssociatedProductId.equals(((ProductRequestContext) context).originAssociatedProductId)) {
                return true;
            }
        } else if (((ProductRequestContext) context).originAssociatedProductId == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null id hashes to 1000003; an id of 5 hashes to 5 ^ 1000003, which is 1000006.
        return (this.originAssociatedProductId == null ? 0 : this.originAssociatedProductId.hashCode())
                ^ 1000003;
    }

    @Override
    public final String toString() {
        return "ExternalPRequestContext{originAssociatedProductId=" + originAssociatedProductId + "}";
    }
}

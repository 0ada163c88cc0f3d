/*
 * Holds seven values as an immutable record and gives it value semantics: equals compares every
 * field, hashCode folds every field into one int, and toString prints every field by name. Five of
 * the reference fields may be null and are compared and hashed with null-aware checks. The
 * execution field is dereferenced directly in equals and hashCode, so both methods need it to be
 * non-null. The lists are stored as passed, not copied here.
 */
package unnamed;

import java.util.List;

public final class ApplicationData extends DataObject {

    public final Execution execution;
    public final List customAttributes;
    public final List internalKeys;
    public final Boolean background;
    public final ProcessDetails currentProcessDetails;
    public final List appProcessDetails;
    /**
     * A plain int, so it is compared with == and mixed into the hash as its own value.
     */
    public final int uiOrientation;

    public ApplicationData(Execution execution, List customAttributes, List internalKeys, Boolean background, ProcessDetails currentProcessDetails, List appProcessDetails, int uiOrientation) {
        this.execution = execution;
        this.customAttributes = customAttributes;
        this.internalKeys = internalKeys;
        this.background = background;
        this.currentProcessDetails = currentProcessDetails;
        this.appProcessDetails = appProcessDetails;
        this.uiOrientation = uiOrientation;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ApplicationData)) {
            return false;
        } else {
            ApplicationData application = (ApplicationData) other;
            // Two records are equal only when each pair of fields matches; a null on one side
            // matches only a null on the other, and the first mismatch ends the check.
            return this.execution.equals(application.execution)
                    && (this.customAttributes != null ? this.customAttributes.equals(application.customAttributes) : application.customAttributes == null)
                    && (this.internalKeys != null ? this.internalKeys.equals(application.internalKeys) : application.internalKeys == null)
                    && (this.background != null ? this.background.equals(application.background) : application.background == null)
                    && (this.currentProcessDetails != null ? this.currentProcessDetails.equals(application.currentProcessDetails) : application.currentProcessDetails == null)
                    && (this.appProcessDetails != null ? this.appProcessDetails.equals(application.appProcessDetails) : application.appProcessDetails == null)
                    && this.uiOrientation == application.uiOrientation;
        }
    }

    @Override
    public final int hashCode() {
        // Each step XORs the running value with the next field's hash, using 0 for null, then
        // multiplies by 1000003. uiOrientation is XORed in last with no further multiply, so two
        // records that differ only in orientation 1 versus 2 get hashes that differ in their two
        // lowest bits.
        return (((((((((((this.execution.hashCode() ^ 1000003) * 1000003)
                ^ (this.customAttributes == null ? 0 : this.customAttributes.hashCode())) * 1000003)
                ^ (this.internalKeys == null ? 0 : this.internalKeys.hashCode())) * 1000003)
                ^ (this.background == null ? 0 : this.background.hashCode())) * 1000003)
                ^ (this.currentProcessDetails == null ? 0 : this.currentProcessDetails.hashCode())) * 1000003)
                ^ (this.appProcessDetails == null ? 0 : this.appProcessDetails.hashCode())) * 1000003
                ^ this.uiOrientation;
    }

    @Override
    public final String toString() {
        return "Application{"
                + "execution=" + this.execution
                + ", customAttributes=" + this.customAttributes
                + ", internalKeys=" + this.internalKeys
                + ", background=" + this.background
                + ", currentProcessDetails=" + this.currentProcessDetails
                + ", appProcessDetails=" + this.appProcessDetails
                + ", uiOrientation=" + this.uiOrientation
                + "}";
    }
}

/*
 * Immutable pair of a version label and its number, exposed as a VersionSpec.
 */
package unnamed;

public final class LabeledVersion implements VersionSpec {
    public final String label;
    public final int version;

    public LabeledVersion(String versionLabel, int versionNumber) {
        this.label = versionLabel;
        this.version = versionNumber;
    }
}

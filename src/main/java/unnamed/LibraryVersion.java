/*
 * Value object pairing a library name with a version string, with equality, hashing and a readable
 * toString over both fields.
 */
package unnamed;

public final class LibraryVersion {

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only the version is checked for null here; the null case throws, so no instance with a
        // null version is ever built.
        if (version != null) {
            this.version = version;
        } else {
            ExceptionThrower.throwNullPointer("Null version");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion other = (LibraryVersion) o;
        // Both fields are compared by string equality, so two separate instances with the same
        // name and version are equal.
        if (libraryName.equals(other.libraryName) && version.equals(other.version)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = libraryName.hashCode();
        int hash2 = version.hashCode();
        // Computes ((nameHash ^ 1000003) * 1000003) ^ versionHash; int overflow in the multiply
        // simply wraps around.
        int hash3 = (hash ^ 1000003) * 1000003;
        return hash2 ^ hash3;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(libraryName);
        sb.append(", version=");
        return ConfigFlagUtil.format(sb, version, "}");
    }

    public final String libraryName;
    public final String version;
}

/*
 * Immutable value object holding three identifier strings. The first is required and the other two
 * may be null. equals, hashCode and toString cover all three fields.
 */
package unnamed;

public final class InstallIds {
    public final String crashlyticsInstallId;

    public final String firebaseInstallationId;

    public final String firebaseAuthenticationToken;

    public InstallIds(
            String crashlyticsInstallId,
            String firebaseInstallationId,
            String firebaseAuthenticationToken) {
        // A null first id is rejected at construction. This lets equals and hashCode call its
        // methods without null checks. The throw null line is reached only if the helper returns
        // without throwing.
        if (crashlyticsInstallId == null) {
            ExceptionThrower.throwNullPointer("Null crashlyticsInstallId");
            throw null;
        }
        this.crashlyticsInstallId = crashlyticsInstallId;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthenticationToken = firebaseAuthenticationToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two nulls in the same optional field count as equal, while a null and a non-null value
        // do not.
        if (obj instanceof InstallIds) {
            InstallIds installIds = (InstallIds) obj;
            if (this.crashlyticsInstallId.equals(installIds.crashlyticsInstallId)) {
                String str = this.firebaseInstallationId;
                String str2 = installIds.firebaseInstallationId;
                if (str == null ? str2 == null : str.equals(str2)) {
                    String str3 = this.firebaseAuthenticationToken;
                    String str4 = installIds.firebaseAuthenticationToken;
                    if (str3 == null ? str4 == null : str3.equals(str4)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is XORed into the running hash, which is then multiplied by 1000003. A null
        // optional field contributes 0, so two objects that differ only in which optional field
        // holds a value that hashes to 0 collide.
        int hashCode = (this.crashlyticsInstallId.hashCode() ^ 1000003) * 1000003;
        String str = this.firebaseInstallationId;
        int i = 0;
        int hashCode2 = (hashCode ^ (str == null ? 0 : str.hashCode())) * 1000003;
        String str2 = this.firebaseAuthenticationToken;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode2 ^ i;
    }

    @Override
    public final String toString() {
        // The output looks like InstallIds{crashlyticsInstallId=a, firebaseInstallationId=null,
        // firebaseAuthenticationToken=t}, with null values printed as null.
        StringBuilder sb = new StringBuilder("InstallIds{crashlyticsInstallId=");
        sb.append(this.crashlyticsInstallId);
        sb.append(", firebaseInstallationId=");
        sb.append(this.firebaseInstallationId);
        sb.append(", firebaseAuthenticationToken=");
        return ConfigFlagUtil.joinPath(sb, this.firebaseAuthenticationToken, "}");
    }
}

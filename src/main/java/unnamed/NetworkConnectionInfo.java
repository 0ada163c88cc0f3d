/*
 * Value object pairing a network type with a mobile subtype, with field-wise equality, hashing and
 * a readable string.
 */
package unnamed;

public final class NetworkConnectionInfo extends ConnectionInfoBase {
    public final MobileSubtype mobileSubtype;
    public final NetworkType networkType;

    public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ConnectionInfoBase)) {
            return false;
        }
        ConnectionInfoBase other = (ConnectionInfoBase) obj;
        // Each field is compared null-safely, so two null network types count as equal.
        return (this.networkType != null ? this.networkType.equals(((NetworkConnectionInfo) other).networkType) : ((NetworkConnectionInfo) other).networkType == null) && (this.mobileSubtype != null ? this.mobileSubtype.equals(((NetworkConnectionInfo) other).mobileSubtype) : ((NetworkConnectionInfo) other).mobileSubtype == null);
    }

    @Override
    public int hashCode() {
        NetworkType networkType = this.networkType;
        int i = 0;
        // The hash mixes with the multiplier 1000003 and wraps on int overflow: with both fields
        // null it is (0 ^ 1000003) * 1000003, which wraps to -721379959, then XOR 0.
        int hashCode = ((networkType != null ? networkType.hashCode() : 0) ^ 1000003) * 1000003;
        MobileSubtype mobileSubtype = this.mobileSubtype;
        if (mobileSubtype != null) {
            i = mobileSubtype.hashCode();
        }
        return hashCode ^ i;
    }

    @Override
    public String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}

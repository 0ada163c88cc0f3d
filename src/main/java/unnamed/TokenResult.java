/*
 * An immutable value holding a token, its expiration timestamp and a response status, with equals,
 * hashCode and toString computed from all three fields. The token and the status may be null.
 */
package unnamed;

public final class TokenResult {
    public final long tokenExpirationTimestamp;
    public final String token;
    public final ConfigStatus responseCode;

    public TokenResult(String string, long l, ConfigStatus configStatus) {
        this.token = string;
        this.tokenExpirationTimestamp = l;
        this.responseCode = configStatus;
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof TokenResult) {
            TokenResult other = (TokenResult)object;
            String string = this.token;
            String string2 = other.token;
            // Two null tokens count as equal, but a null token never equals a non-null one. The
            // status is compared the same way below.
            boolean bl2 = string == null ? string2 == null : string.equals(string2);
            if (bl2 && this.tokenExpirationTimestamp == other.tokenExpirationTimestamp) {
                ConfigStatus configStatus = this.responseCode;
                ConfigStatus configStatus2 = other.responseCode;
                if (configStatus == null ? configStatus2 == null : configStatus.equals(configStatus2)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        String string = this.token;
        int n = string == null ? 0 : string.hashCode();
        long l = this.tokenExpirationTimestamp;
        // Folds the 64-bit timestamp into 32 bits by XOR-ing its high half into its low half, as
        // Long.hashCode does.
        int n3 = (int)(l >>> 32 ^ l);
        ConfigStatus configStatus = this.responseCode;
        int n4 = configStatus != null ? configStatus.hashCode() : 0;
        // Each field's hash is XOR-ed into a running value that is multiplied by the prime 1000003
        // between steps, so the field order affects the result. Equal objects always hash alike,
        // because equals compares the same three fields.
        return ((n ^ 1000003) * 1000003 ^ n3) * 1000003 ^ n4;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Example: token "abc" and timestamp 100 give "TokenResult{token=abc,
        // tokenExpirationTimestamp=100, responseCode=", then the status's string form and "}". A
        // null token or status prints as "null".
        stringBuilder.append("TokenResult{token=");
        stringBuilder.append(this.token);
        stringBuilder.append(", tokenExpirationTimestamp=");
        stringBuilder.append(this.tokenExpirationTimestamp);
        stringBuilder.append(", responseCode=");
        stringBuilder.append(this.responseCode);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}

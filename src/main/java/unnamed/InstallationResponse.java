/*
 * Immutable value holding a base URI and path, a refresh token, an auth token result and a
 * response code. It provides field-by-field equality, a matching hash and a readable string form.
 * Any field may be null and is compared null-safely.
 */
package unnamed;

public final class InstallationResponse {
    public final TokenResult authToken;
    public final String baseUri;
    public final ResponseCode responseCode;
    public final String refreshToken;
    public final String path;

    public InstallationResponse(String str, String str2, String str3, TokenResult tokenResult, ResponseCode responseCode) {
        this.baseUri = str;
        this.path = str2;
        this.refreshToken = str3;
        this.authToken = tokenResult;
        this.responseCode = responseCode;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof InstallationResponse) {
            InstallationResponse installationResponse = (InstallationResponse) obj;
            String str = this.baseUri;
            // Compares fields in the order baseUri, path, refreshToken, authToken, responseCode.
            // Two nulls count as equal, and the first mismatch falls through to false.
            if (str == null ? installationResponse.baseUri == null : str.equals(installationResponse.baseUri)) {
                String str2 = this.path;
                if (str2 == null ? installationResponse.path == null : str2.equals(installationResponse.path)) {
                    String str3 = this.refreshToken;
                    if (str3 == null ? installationResponse.refreshToken == null : str3.equals(installationResponse.refreshToken)) {
                        TokenResult tokenResult = this.authToken;
                        if (tokenResult == null ? installationResponse.authToken == null : tokenResult.equals(installationResponse.authToken)) {
                            ResponseCode responseCode = this.responseCode;
                            if (responseCode == null) {
                                if (installationResponse.responseCode == null) {
                                    return true;
                                }
                            } else if (responseCode.equals(installationResponse.responseCode)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    public int hashCode() {
        // Each step XORs one field's hash into the running value and then multiplies by 1000003,
        // with a null field contributing 0. Objects that are equal under equals therefore get
        // equal hashes.
        int hashCode = (1000003 ^ (this.baseUri == null ? 0 : this.baseUri.hashCode())) * 1000003;
        String str = this.path;
        int hashCode2 = (hashCode ^ (str == null ? 0 : str.hashCode())) * 1000003;
        String str2 = this.refreshToken;
        int hashCode3 = (hashCode2 ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
        TokenResult tokenResult = this.authToken;
        int hashCode4 = (hashCode3 ^ (tokenResult == null ? 0 : tokenResult.hashCode())) * 1000003;
        ResponseCode responseCode = this.responseCode;
        // The last field is XORed in without a final multiply.
        return hashCode4 ^ (responseCode != null ? responseCode.hashCode() : 0);
    }

    public String toString() {
        // baseUri and path are joined with no separator, so base "a/" and path "b" print as
        // uri=a/b, and a null part prints as null.
        return "InstallationResponse{uri=" + this.baseUri + this.path + ", refreshToken=" + this.refreshToken + ", authToken=" + this.authToken + ", responseCode=" + this.responseCode + "}";
    }
}

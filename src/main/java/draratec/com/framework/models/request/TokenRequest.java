package draratec.com.framework.models.request;

import java.util.HashMap;

/** The body of the TGC token request: the credentials map that UserBusiness fills. */
public class TokenRequest {
    private HashMap<String, Object> tokenRequest;

    public HashMap<String, Object> getTokenRequest() {
        return tokenRequest;
    }

    public void setTokenRequest(HashMap<String, Object> tokenRequest) {
        this.tokenRequest = tokenRequest;
    }
}

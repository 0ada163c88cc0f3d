/*
 * Holds registration parameters as one map from string keys to arbitrary values, with no Gson
 * annotations.
 */
package draratec.com.framework.models.request;

import java.util.Map;

public class RegisterRequest {
    private Map<String, Object> registerRequest;

    public Map<String, Object> getRegisterRequest() {
        return registerRequest;
    }

    public void setRegisterRequest(Map<String, Object> registerRequest) {
        this.registerRequest = registerRequest;
    }
}

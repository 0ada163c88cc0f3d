package draratec.com.framework.models.request;

import java.util.Map;

import unnamed.SerializedName;
import unnamed.SerializeOptions;

/*
Generic type of a login request
 */
public class LoginRequest {

    @SerializeOptions
    @SerializedName(value = "request")
    private Map<String, Object> loginRequest;

    /**
     * Returns the stored map itself, so changes made by the caller show up in this request.
     */
    public Map<String, Object> getLoginRequest() {
        return loginRequest;
    }

    public void setLoginRequest(Map<String, Object> loginRequest) {
        this.loginRequest = loginRequest;
    }
}

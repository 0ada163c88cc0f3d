/*
 * Wraps the login parameters in one map, which Gson writes and reads under the JSON key "request".
 */
package draratec.com.framework.models.request;

import java.util.Map;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/*
Generic type of a login request
 */
public class LoginRequest {

    @Expose
    @SerializedName(value = "request")
    private Map<String, Object> loginRequest;

    public Map<String, Object> getLoginRequest() {
        return loginRequest;
    }

    public void setLoginRequest(Map<String, Object> loginRequest) {
        this.loginRequest = loginRequest;
    }
}

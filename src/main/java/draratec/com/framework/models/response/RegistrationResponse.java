package draratec.com.framework.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response to a registration: the new web user's id and email.
 */
public class RegistrationResponse {

    @SerializedName("web_user_id")
    @Expose
    private String webUserID;

    @Expose
    private String email;

    public String getWebUserID() {
        return webUserID;
    }

    public String getEmail() {
        return email;
    }
}

package draratec.com.framework.models.request;

import unnamed.SerializeOptions;

/**
 * Extends LoginRequest, so it carries the login request map as well as the name, source and user
 * agent fields.
 */
public class CreateAccountRequest extends LoginRequest {

    @SerializeOptions
    private String FirstName;

    @SerializeOptions
    private String LastName;

    @SerializeOptions
    private String Source;

    @SerializeOptions
    private String UserAgent;

    /**
     * This accessor pair is named DeviceSource but reads and writes the field Source.
     */
    public String getDeviceSource() {
        return Source;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getUserAgent() {
        return UserAgent;
    }

    public void setDeviceSource(String source) {
        Source = source;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setUserAgent(String userAgent) {
        UserAgent = userAgent;
    }
}

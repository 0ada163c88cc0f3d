/*
 * Extends the login request with first name, last name, source and user agent. Each field is
 * marked @Expose, so a Gson built to drop unexposed fields still writes and reads them.
 */
package draratec.com.framework.models.request;

import com.google.gson.annotations.Expose;

public class CreateAccountRequest extends LoginRequest {

    @Expose
    private String FirstName;

    @Expose
    private String LastName;

    @Expose
    private String Source;

    @Expose
    private String UserAgent;

    /**
     * The device-source getter and setter read and write the field Source, so the property name
     * differs from the field name.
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

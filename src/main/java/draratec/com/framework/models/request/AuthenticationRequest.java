/*
 * Holds the e-mail, password and session ID that the other request classes inherit. All three
 * fields are transient, so Java serialization skips them, and Gson skips them under its default
 * settings. The credentials therefore travel only through the getters. They never travel in the
 * serialized object itself.
 */
package draratec.com.framework.models.request;

/*
Base object for API requests carrying the user's credentials
 */
public class AuthenticationRequest {

    /*
    User e-mail
     */
    private transient String Email;

    /*
    User password
     */
    private transient String Password;

    /*
    User session ID
     */
    private transient String SessionId;

    public AuthenticationRequest(String email, String password, String sessionId){
        Email = email;
        Password = password;
        SessionId = sessionId;
    }

    public String getEmail() {
        return Email;
    }

    public String getPassword() {
        return Password;
    }

    public String getSessionId() {
        return SessionId;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    /**
     * The no-argument constructor leaves e-mail, password and session ID all null until the
     * setters are called.
     */
    public AuthenticationRequest() {}
}

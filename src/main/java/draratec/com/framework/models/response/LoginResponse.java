/*
 * Only abstract accessors: each subclass decides where the email, names and session id are stored
 * and how they map to the login answer.
 */
package draratec.com.framework.models.response;

/**
 * The account fields a login answer carries; subclasses hold them.
 */
public abstract class LoginResponse {
    public abstract String getEmail();

    public abstract String getFirstName();

    public abstract String getLastName();

    public abstract String getSessionID();

    public abstract void setEmail(String email);

    public abstract void setFirstName(String firstName);

    public abstract void setLastName(String lastName);

    public abstract void setSessionID(String sessionID);
}

/*
 * Holds the result of creating an account as parsed from JSON. jsonToItem hands the raw string to
 * Strings.fromJson. The overriding getters and setters send the LoginResponse accessors to this
 * class's own fields. MasterGUID's accessors carry no @Override.
 */
package draratec.com.framework.models.response;

import unnamed.Strings;
import com.google.gson.annotations.Expose;

public class CreateAccountResponse extends LoginResponse {

    @Expose
    private String Email;

    @Expose
    private String FirstName;

    @Expose
    private String LastName;

    @Expose
    private String MasterGUID;

    @Expose
    private String SessionID;

    public static CreateAccountResponse jsonToItem(String json) {
        return Strings.fromJson(CreateAccountResponse.class, json);
    }

    @Override
    public String getEmail() {
        return Email;
    }

    @Override
    public String getFirstName() {
        return FirstName;
    }

    @Override
    public String getLastName() {
        return LastName;
    }

    public String getMasterGUID() {
        return MasterGUID;
    }

    @Override
    public String getSessionID() {
        return this.SessionID;
    }

    @Override
    public void setEmail(String email) {
        Email = email;
    }

    @Override
    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    @Override
    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setMasterGUID(String masterGUID) {
        MasterGUID = masterGUID;
    }

    @Override
    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }
}

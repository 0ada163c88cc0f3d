/*
 * Base event for user lifecycle events, storing one profile string in both the deprecated Email
 * field and the inherited Profile field. Its stored block is version 4.5 followed by a single
 * string: Profile when non-empty, otherwise Email. On read, that string goes back into both
 * fields, so they are equal after a round trip.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.Objects;

class SMEventUser extends SMEvent {

    public final double userVersion = 4.5;

    @Deprecated
    public String Email;

    public SMEventUser() {
        super();
    }

    public SMEventUser(String customAction, String email, Hashtable<String, String> keys, SMCallback callback) {
        super(customAction, keys, callback);
        this.Email = email;
        // Both fields get the same value; equals compares each null-safely, but hashCode and
        // writeExternal dereference Profile.
        this.Profile = email;

    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SMEventUser that = (SMEventUser) o;

        if (!Objects.equals(Email, that.Email)) return false;
        return Objects.equals(Profile, that.Profile);
    }

    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (Email != null ? Email.hashCode() : 0);
        result = 31 * result + Profile.hashCode();
        return result;
    }

    @Override
    public void readExternal(ObjectInput objectInput) {
        super.readExternal(objectInput);
        try {
            double version = (Double) objectInput.readObject();
            Email = (String) objectInput.readObject();
            // Only one string is stored, so Profile cannot differ from Email after
            // deserialization.
            Profile = Email;
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error while deserializing user event", e);
        }
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        super.writeExternal(objectOutput);
        objectOutput.writeObject(userVersion);
        // A null Profile throws here; with Profile "" and Email "x", the stored string is "x".
        objectOutput.writeObject(!Profile.equals("") ? Profile : Email);
    }

}

/*
 * User event for registration, with the fixed custom action name SLGNT_USER_REGISTRATION_EVENT and
 * the UserRegistration action. Constructors without a profile pass an empty string in its place.
 */
package com.melvarel.sdk;

import java.util.Hashtable;

public class SMEventUserRegister extends SMEventUser {

    public SMEventUserRegister() {
        super("SLGNT_USER_REGISTRATION_EVENT", "", null, null);
        action = SMEventActionEnum.UserRegistration;
    }

    public SMEventUserRegister(Hashtable<String, String> keys, SMCallback callback) {
        super("SLGNT_USER_REGISTRATION_EVENT", "", keys, callback);
        action = SMEventActionEnum.UserRegistration;
    }

    /**
     * The profile becomes both Email and Profile, and it is the string written when the event is
     * stored.
     */
    public SMEventUserRegister(String profile, Hashtable<String, String> keys, SMCallback callback) {
        super("SLGNT_USER_REGISTRATION_EVENT", profile, keys, callback);
        action = SMEventActionEnum.UserRegistration;
    }
}

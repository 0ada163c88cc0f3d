/*
 * User event for unregistration, with the fixed custom action name SLGNT_USER_UNREGISTRATION_EVENT
 * and the UserUnregistration action. Constructors without a profile pass an empty string in its
 * place.
 */
package com.melvarel.sdk;

import java.util.Hashtable;

public class SMEventUserUnregister extends SMEventUser {

    public SMEventUserUnregister() {
        super("SLGNT_USER_UNREGISTRATION_EVENT", "", null, null);
        action = SMEventActionEnum.UserUnregistration;
    }

    public SMEventUserUnregister(Hashtable<String, String> keys, SMCallback callback) {
        super("SLGNT_USER_UNREGISTRATION_EVENT", "", keys, callback);
        action = SMEventActionEnum.UserUnregistration;
    }

    /**
     * The profile becomes both Email and Profile, and it is the string written when the event is
     * stored.
     */
    public SMEventUserUnregister(String profile, Hashtable<String, String> keys, SMCallback callback) {
        super("SLGNT_USER_UNREGISTRATION_EVENT", profile, keys, callback);
        action = SMEventActionEnum.UserUnregistration;
    }
}

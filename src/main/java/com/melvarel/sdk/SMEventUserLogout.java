/*
 * User event for a logout, with the fixed custom action name SLGNT_USER_LOGOUT_EVENT and the
 * UserLogout action. Constructors without a profile pass an empty string, so the stored string is
 * empty.
 */
package com.melvarel.sdk;

import java.util.Hashtable;

public class SMEventUserLogout extends SMEventUser {

    public SMEventUserLogout() {
        super("SLGNT_USER_LOGOUT_EVENT", "", null, null);
        action = SMEventActionEnum.UserLogout;
    }

    public SMEventUserLogout(Hashtable<String, String> keys, SMCallback callback) {
        super("SLGNT_USER_LOGOUT_EVENT", "", keys, callback);
        action = SMEventActionEnum.UserLogout;
    }

    /**
     * The profile fills both Email and Profile through SMEventUser.
     */
    public SMEventUserLogout(String profile, Hashtable<String, String> keys, SMCallback callback) {
        super("SLGNT_USER_LOGOUT_EVENT", profile, keys, callback);
        action = SMEventActionEnum.UserLogout;
    }
}

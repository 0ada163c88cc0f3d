/*
 * User event for a login, with the fixed custom action name SLGNT_USER_LOGIN_EVENT and the
 * UserLogin action. Constructors without a profile pass an empty string, so Email and Profile are
 * both empty.
 */
package com.melvarel.sdk;

import java.util.Hashtable;

/**
 * Public, unlike the package-private SMEventUser it extends.
 */
public class SMEventUserLogin extends SMEventUser {

    public SMEventUserLogin() {
        super("SLGNT_USER_LOGIN_EVENT", "", null, null);
        action = SMEventActionEnum.UserLogin;
    }

    public SMEventUserLogin(Hashtable<String, String> keys, SMCallback callback) {
        super("SLGNT_USER_LOGIN_EVENT", "", keys, callback);
        action = SMEventActionEnum.UserLogin;
    }

    public SMEventUserLogin(String profile, Hashtable<String, String> keys, SMCallback callback) {
        super("SLGNT_USER_LOGIN_EVENT", profile, keys, callback);
        action = SMEventActionEnum.UserLogin;
    }
}

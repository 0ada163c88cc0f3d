/*
 * Reads single values from the app-private SharedPreferences store named "TGCPlus_Preferences"
 * through static accessors that all follow one pattern: open the store through getPreferences,
 * read one key with a fixed default, and return it. Each accessor is static synchronized, so calls
 * to any of them lock the same class object and run one at a time. An exception during a read goes
 * to Error.handleException with the accessor's name and this class. The accessor then returns the
 * same default it uses for a missing key, so callers never see an exception and cannot tell a
 * failure from an absent value.
 */
package com.draratec.tgcplus.teachcoplus.migration;

import android.content.Context;
import android.content.SharedPreferences;

import com.draratec.tgcplus.teachcoplus.utils.Error;

public abstract class GetOldPreferences {

    /**
     * Each call asks the Context for the store again instead of caching it, and MODE_PRIVATE keeps
     * the file readable only by this app.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("TGCPlus_Preferences", Context.MODE_PRIVATE);
    }

    public static synchronized String getUserId(Context context) {
        try {
            return getPreferences(context).getString("user_id", "");
        } catch (Exception e) {
            Error.handleException("getUserId", e, GetOldPreferences.class);
        }
        // Reached only after an exception. It returns the empty string, the same value a missing
        // key gives.
        return "";
    }

    public static synchronized boolean getLoggedIn(Context context) {
        try {
            return getPreferences(context).getBoolean("loggedIn", false);
        } catch (Exception e) {
            Error.handleException("getLoggedIn", e, GetOldPreferences.class);
        }
        return false;
    }

    public static synchronized String getUserPassword(Context context) {
        try {
            return getPreferences(context).getString("password", "");
        } catch (Exception e) {
            Error.handleException("getUserPassword", e, GetOldPreferences.class);
        }
        return "";
    }

    public static synchronized boolean getVisualQPreference(Context context) {
        try {
            return getPreferences(context).getBoolean("visualq_preference", false);
        } catch (Exception e) {
            Error.handleException("getVisualQPreference", e, GetOldPreferences.class);
        }
        return false;
    }

    public static synchronized String getTutorialViewers(Context context) {
        try {
            return getPreferences(context).getString("tutorial_viewers", "");
        } catch (Exception e) {
            Error.handleException("getTutorialViewers", e, GetOldPreferences.class);
        }
        return "";
    }

    public static synchronized boolean getPromoBanner(Context context) {
        try {
            return getPreferences(context).getBoolean("banner_preference", false);
        } catch (Exception e) {
            Error.handleException("getPromoBanner", e, GetOldPreferences.class);
        }
        return false;
    }

    public static synchronized boolean getExternalStorage(Context context) {
        try {
            return getPreferences(context).getBoolean("external_storage_enabled", false);
        } catch (Exception e) {
            Error.handleException("getExternalStorage", e, GetOldPreferences.class);
        }
        return false;
    }
}

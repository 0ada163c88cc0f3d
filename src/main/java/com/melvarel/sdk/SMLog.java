package com.melvarel.sdk;

import android.util.Log;

/**
 * The SDK's log: debug and info lines only when SMManager.DEBUG is set, errors always.
 */
class SMLog {
    public static void d(String tag, String msg) {
        if (SMManager.DEBUG) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (SMManager.DEBUG) Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}

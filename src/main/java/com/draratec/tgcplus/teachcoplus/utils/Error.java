package com.draratec.tgcplus.teachcoplus.utils;

import android.util.Log;

/**
 * Logs an exception caught at a call site; the caller goes on.
 */
public class Error {
    public static void handleException(String where, Exception e, Object source) {
        Log.e("Error", where, e);
    }
}

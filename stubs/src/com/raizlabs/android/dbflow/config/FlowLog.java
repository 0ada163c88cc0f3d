/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.config;

import android.util.Log;

public final class FlowLog {
    public enum Level { E }

    private FlowLog() {
    }

    public static void log(Level level, String message) {
        Log.e("FlowLog", message);
    }
}

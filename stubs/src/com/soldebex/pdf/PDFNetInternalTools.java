package com.soldebex.pdf;

import android.util.Log;

/** Stand-in for the PDF SDK's internal log: the message goes to the Android log. */
public class PDFNetInternalTools {

    public static void LogMessage(int level, String message, String file, int line) {
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), "PDFNet", file + ":" + line + " " + message);
    }
}

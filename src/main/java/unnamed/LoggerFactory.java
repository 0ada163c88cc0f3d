/*
 * Hands out one cached log writer per tag. It picks a Commons Logging writer when
 * org.apache.commons.logging.LogFactory can be loaded and an Android Log writer otherwise. Tags
 * longer than 23 characters are cut to 23 before lookup, so long tags with the same first 23
 * characters share one writer. Lookup and creation hold the class lock, so concurrent callers
 * asking for one tag receive the same instance.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;

public abstract class LoggerFactory {

    public static final HashMap loggerCache = new HashMap();

    public static LogWriter getLogger(String tag) {
        synchronized (LoggerFactory.class) {
            tag = truncateTag(tag);
            LogWriter logger = (LogWriter)loggerCache.get(tag);
            if (logger == null) {
                boolean hasCommonsLogging = false;
                try {
                    // Only the class's presence is probed; a missing class or any other failure
                    // leaves the flag false, and other failures are also logged.
                    Class.forName("org.apache.commons.logging.LogFactory");
                    hasCommonsLogging = true;
                } catch (ClassNotFoundException e) {
                    hasCommonsLogging = false;
                } catch (Exception e) {
                    Log.e("n53", e.getMessage());
                }

                if (hasCommonsLogging) {
                    try {
                        logger = new CommonsLogWriter(tag);
                        // Cached only when construction succeeds; if it throws, the Android writer
                        // below is created and cached instead.
                        loggerCache.put(tag, logger);
                    } catch (Exception e) {
                        Log.w("n53", "Could not create log from org.apache.commons.logging.LogFactory", e);
                    }
                }

                if (logger == null) {
                    logger = new AndroidLogWriter(tag);
                    loggerCache.put(tag, logger);
                }
            }

            return logger;
        }
    }

    public static String truncateTag(String tag) {
        // For example, a 30-character tag keeps characters 0 to 22, after a warning sent through
        // whichever backend is present.
        if (tag.length() > 23) {
            boolean hasCommonsLogging = false;
            try {
                Class.forName("org.apache.commons.logging.LogFactory");
                hasCommonsLogging = true;
            } catch (ClassNotFoundException e) {
                hasCommonsLogging = false;
            } catch (Exception e) {
                Log.e("n53", e.getMessage());
            }

            if (!hasCommonsLogging) {
                Log.w("n53", "Truncating log tag length as it exceed 23, the limit imposed by Android on certain API Levels");
            } else {
                (new CommonsLogWriter("n53")).warnTagTruncated();
            }

            tag = tag.substring(0, 23);
        }
        return tag;
    }
}

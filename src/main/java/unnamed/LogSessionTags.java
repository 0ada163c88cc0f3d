/*
 * Copies a session's log session id into a metrics builder's format under "log-session-id", as a
 * string, unless IdUtils reports the id as none.
 */
package unnamed;

import android.media.metrics.LogSessionId;

public abstract class LogSessionTags {

    public static void putLogSessionId(SessionMetricsBuilder builder, SessionHolder sessionHolder) {
        SessionInfo session = sessionHolder.session;
        LogSessionId logSessionId = session.logSessionId;
        LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;

        if (!IdUtils.isNone(logSessionId)) {
            String stringId = SessionIds.toStringId(logSessionId);
            builder.format.setString("log-session-id", stringId);
        }
    }
}

/*
 * Applies the log session id carried by a session holder to an AudioTrack, skipping the call when
 * the id is the none marker.
 */
package unnamed;

import android.media.AudioTrack;
import android.media.metrics.LogSessionId;

public abstract class AudioTrackSessionHelper {

    public static void attachLogSession(AudioTrack audioTrack, LogSessionHolder session_holder) {
        LogSessionWrapper session = session_holder.wrapper;
        // Throws NullPointerException when the holder has no wrapper.
        session.getClass();
        LogSessionId id = session.logSessionId;
        LogSessionId nullId = LogSessionId.LOG_SESSION_ID_NONE;
        // Only a real id is applied; a none id leaves the track untouched.
        if(!SessionIdUtils.isNone(id)) {
            SessionIdUtils.setLogSessionId(audioTrack, id);
        }
    }

}

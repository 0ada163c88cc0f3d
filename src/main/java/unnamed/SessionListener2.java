/*
 * Callbacks for each stage of an mh5 session: starting, started or start failed, resuming, resumed
 * or resume failed, suspended, ending and ended, with error or reason codes passed where given.
 */
package unnamed;

public interface SessionListener2 {

    public void onSessionEnded(mh5 session, int error);

    public void onSessionEnding(mh5 session);

    public void onSessionResumeFailed(mh5 session, int error);

    public void onSessionResumed(mh5 session, boolean wasSuspended);

    public void onSessionResuming(mh5 session, String sessionID);

    public void onSessionStartFailed(mh5 session, int error);

    public void onSessionStarted(mh5 session, String sessionID);

    public void onSessionStarting(mh5 session);

    public void onSessionSuspended(mh5 session, int reason);
}

/*
 * Runs one playback command on the current cast session: action 0 pauses and any other action
 * plays. Each branch looks up the session and its media client and does nothing when either is
 * null.
 */
package unnamed;

public final class MediaControlRunnable implements Runnable {
    public final CastPlaybackController holder;
    public final int action;

    public MediaControlRunnable(CastPlaybackController castPlaybackController, int action) {
        this.action = action;
        this.holder = castPlaybackController;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                CastSession session = ReflectionHelper.currentSession(holder.castContext);
                if (session != null) {
                    CastMediaClient remoteMediaClient = session.getMediaClient();
                    // Pause is sent only when the client is not already paused; the play branch
                    // likewise skips play while already playing.
                    if (remoteMediaClient != null && !remoteMediaClient.isPaused()) {
                        remoteMediaClient.pause();
                    }
                }
                break;
            default:
                CastSession session2 = ReflectionHelper.currentSession(holder.castContext);
                if (session2 != null) {
                    CastMediaClient remoteMediaClient2 = session2.getMediaClient();
                    if (remoteMediaClient2 != null && !remoteMediaClient2.isPlaying()) {
                        remoteMediaClient2.play();
                    }
                }
                break;
        }
    }
}

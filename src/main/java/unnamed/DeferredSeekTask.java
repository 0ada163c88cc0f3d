/*
 * Seeks a cast media client in one of two ways chosen by mode: a relative jump from the current
 * stream position, or a jump to an absolute position. The target is cast to CastController or
 * CastPlaybackController according to the mode, so the caller must pair each mode with the
 * matching object.
 */
package unnamed;

import kotlin.ranges.RangesKt;

/**
 * Seeks the media client of the connected cast session.
 *
 * mode 0: seeks by an offset in seconds relative to the current stream position.
 * other modes: seeks to an absolute position in seconds, clamped to zero.
 */
public final class DeferredSeekTask implements Runnable {
    public final int mode;
    public final Disposable4 target;
    public final double seconds;

    public DeferredSeekTask(Disposable4 target, double seconds, int mode) {
        this.mode = mode;
        this.target = target;
        this.seconds = seconds;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                CastController controller = (CastController) this.target;
                CastConnection castSession = controller.sessionStore.getSessionHolder().getCurrentSession();
                if (castSession != null) {
                    // A session that exists but is not connected counts as no session, so no seek
                    // happens.
                    castSession = castSession.isConnected() ? castSession : null;
                    if (castSession != null) {
                        MediaClient mediaClient = castSession.getMediaClient();
                        if (mediaClient != null) {
                            double seconds = this.seconds;
                            // Seconds become milliseconds, truncated toward zero, and are added to
                            // the current position: at 30000 ms, seconds -10.5 gives 30000 - 10500
                            // = 19500 ms.
                            long streamPosition = mediaClient.getStreamPosition() + (long) (1000.0 * seconds);
                            // The request's second argument is true only for a zero offset.
                            boolean hasDynamicRange = seconds == 0.0;
                            MediaSeekRequest req = new MediaSeekRequest(streamPosition, hasDynamicRange);
                            mediaClient.seek(req);
                        }
                    }
                }
                break;
            }
            default: {
                CastPlaybackController castPlaybackController = (CastPlaybackController) this.target;
                CastConnection currentSession = CacheFiles.currentSession(castPlaybackController.castContext);
                if (currentSession != null) {
                    MediaClient mediaClient = currentSession.getMediaClient();
                    if (mediaClient != null) {
                        // Negative input becomes 0.0 before scaling, so -3 seeks to 0 ms and 12.5
                        // seeks to 12500 ms.
                        double coerceAtLeast = RangesKt.coerceAtLeast(this.seconds, 0.0d);
                        long streamPosition = (long) (coerceAtLeast * 1000.0);
                        MediaSeekRequest req = new MediaSeekRequest(streamPosition, false);
                        mediaClient.seek(req);
                    }
                }
                break;
            }
        }
    }
}

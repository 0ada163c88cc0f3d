/*
 * Builds on PlaybackController2 for video: it turns the player's MediaFrame qualities into
 * VideoQuality tracks, reports filtered-out qualities as PlaybackError events and reads the
 * current frame from the player's session controller. The constructor passes all nine arguments
 * unchanged to the superclass. dispose detaches the selection-source listener, the player listener
 * and the event-bus handler, then calls release and only then sets the disposed flag.
 */
package unnamed;

import android.os.Handler;

import java.util.UUID;

public final class BitmovinVideoTrackManager extends PlaybackController2 implements VideoQualityTracker {
    public BitmovinVideoTrackManager(int i, NamedItem managerEvents, EventBus2 flowEvents, SourceProvider config, PlayerPlatformInfo appInfo, Account device, TrackSelectionAdapter deviceSystemId, AdaptiveTrackSelectionFactory deviceReleaseVersion, Handler handler) {
        super(i, managerEvents, flowEvents, config, appInfo, device, deviceSystemId, deviceReleaseVersion, handler);
    }

    @Override
    public final VideoQuality getSelectedTrack() {
        // The cast fails with ClassCastException if selectedItem holds a NamedItem that is not a
        // VideoQuality.
        return (VideoQuality) this.selectedItem;
    }

    @Override
    public final void dispose() {
        this.selectionSource.listener = null;
        this.player.removeListener(this.playerListener);
        this.eventBus.unsubscribe(this.eventHandler);
        release();
        this.disposed = true;
    }

    @Override
    public final NamedItem copyWithId(NamedItem namedQuality, String newId) {
        VideoQuality quality = (VideoQuality) namedQuality;
        return new VideoQuality(quality.id, newId, quality.bitrate, quality.codec, quality.frameRate, quality.width, quality.height);
    }

    @Override
    public final void onTrackSwitched(NamedItem namedQualityA, NamedItem namedQualityB) {
        VideoQuality videoQualityA = (VideoQuality) namedQualityA;
        VideoQuality videoQualityB = (VideoQuality) namedQualityB;
    }

    @Override
    public final void checkPlayerReady() {
        // getClass is called only for its side effect: it throws NullPointerException when
        // qualitySettings or any link before it is null.
        this.config.options.qualitySettings.getClass();
    }

    @Override
    public final MediaFrame getVideoQuality() {
        SessionController playbackSession = this.player.sessionController;
        playbackSession.checkThread();
        return playbackSession.currentFrame;
    }

    @Override
    public final void reportFilteredQuality(Track events, MediaFrame quality) {
        // A null target means nothing is reported. A non-null target must be a
        // TrackSelectionController.
        if (events == null) {
            return;
        }
        ((TrackSelectionController) events).getEventSender().send(new PlaybackError(ErrorCode2.MediaFiltered, "The video quality with ID " + quality.id + ", codecs " + quality.codecs + ", width " + quality.width + ", height " + quality.height + " and bitrate " + quality.bitrate + " was filtered out of the playback session"));
    }

    @Override
    public final NamedItem createTrack(MediaFrame videoQuality) {
        // For example, width 1280, height 720 and bitrate 2500000 give the name "1280x720,
        // 2500kbps".
        String name = videoQuality.width + "x" + videoQuality.height + ", " + (videoQuality.bitrate / 1000) + "kbps";
        String str = videoQuality.id;
        // A frame without an id gets a random UUID, so two calls on the same id-less frame yield
        // tracks with different ids.
        if (str == null) {
            str = UUID.randomUUID().toString();
        }
        return new VideoQuality(str, name, videoQuality.bitrate, videoQuality.codecs, videoQuality.frameRate, videoQuality.width, videoQuality.height);
    }

    @Override
    public final boolean isVideoMimeType(String mimeType) {
        // The substring test is case-sensitive: "video/mp4" matches, "VIDEO/MP4" does not, and
        // null gives false.
        return mimeType != null && mimeType.contains("video");
    }
}

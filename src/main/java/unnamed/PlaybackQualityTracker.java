/*
 * The audio-quality version of PlaybackController2. It turns player formats into AudioQuality
 * tracks labelled by bitrate. It reports track swaps through the event bus and filtered formats
 * through a target's event sender. dispose unhooks the controller listener and the event-bus
 * callback, releases resources, and only then marks the tracker disposed.
 */
package unnamed;

import android.os.Handler;

import java.util.UUID;

public final class PlaybackQualityTracker extends PlaybackController2 implements Disposable {

    public PlaybackQualityTracker(int playerId, NamedItem currentTrack, EventBus2 eventBus2,
                                  SourceProvider sourceDataProducer, PlayerPlatformInfo platformInfo,
                                  Account account, TrackSelectionAdapter selectionAdapter,
                                  AdaptiveTrackSelectionFactory adaptiveTrackSelectionFactory,
                                  Handler mainThreadHandler) {
        super(playerId, currentTrack, eventBus2, sourceDataProducer, platformInfo, account,
                selectionAdapter, adaptiveTrackSelectionFactory, mainThreadHandler);
    }

    @Override
    public final void dispose() {
        this.controller.removeListener(this.listener);
        this.eventBus.removeEventListener(this.callback);
        this.release();
        this.disposed = true;
    }

    @Override
    public final AudioQuality getTrack() {
        return (AudioQuality) this.track;
    }

    @Override
    public final NamedItem renameTrack(NamedItem item, String name) {
        AudioQuality quality = (AudioQuality) item;
        // Builds a new AudioQuality with the same id, bitrate and codecs, changing only the name;
        // the passed item is not modified.
        return new AudioQuality(quality.id, quality.bitrate, name, quality.codecs);
    }

    @Override
    public final void replaceTrack(NamedItem current, NamedItem replaceCandidate) {
        // Announces the swap of the current track for the candidate as a PlaybackEvent4 on the
        // event bus; no local state changes here.
        PlaybackEvent4 event = new PlaybackEvent4((AudioQuality) current, (AudioQuality) replaceCandidate);
        this.eventBus.dispatchEvent(event);
    }

    @Override
    public final void reportFilteredAudio(ClickTarget target, MediaFrame format) {
        // A null target skips reporting entirely. format is read without a check, so it must not
        // be null.
        if (target == null) {
            return;
        }

        ErrorCode2 errorCode = ErrorCode2.MediaFiltered;
        StringBuilder builder = new StringBuilder("The audio quality with ID ").append(format.id).append(", language ").append(format.language).append(", codecs ").append(format.codecs).append(" and bitrate ");
        // The bitrate and the closing phrase are appended to the builder's ID, language and codecs
        // text to form the error message.
        String message = Strings.appendWithSuffix(format.bitrate, " was filtered out of the playback session", builder);
        PlaybackError error = new PlaybackError(errorCode, message);
        ((TrackSelectionController) target).getEventSender().send(error);
    }

    @Override
    public final NamedItem createTrack(MediaFrame format) {
        // Integer division truncates to whole kilobits: a bitrate of 128000 gives 128kbps, and
        // 95999 gives 95kbps.
        String label = format.bitrate / 1000 + "kbps";
        String id = format.id;
        // A format with no id gets a random UUID, so two calls on the same id-less format return
        // tracks with different ids.
        if (format.id == null) {
            id = UUID.randomUUID().toString();
        }

        return new AudioQuality(id, format.bitrate, label, format.codecs);
    }

    @Override
    public final boolean isAudioMimeType(String mimeType) {
        // Substring test, so any MIME type containing audio, such as audio/mp4, passes, and null
        // returns false.
        return mimeType != null && mimeType.contains("audio");
    }

    @Override
    public final MediaFrame getCurrentFormat() {
        PlayerCore player = this.controller.player;
        // Reads the player's current audio format only after ensureThread, so the rule enforced by
        // that call applies to this read.
        player.ensureThread();
        return player.audioFormat;
    }
}

/*
 * Callback interface for player events such as playback state, errors, timeline, metadata, volume
 * and track changes. Every method has an empty default body, so an implementor overrides only the
 * events it handles and all others are ignored.
 */
package unnamed;

import androidx.media3.common.PlaybackException;

import java.util.List;

/**
 * With no abstract method this is not a functional interface, so it cannot be implemented by a
 * lambda; use a class or an anonymous class.
 */
public interface PlayerListener {
    default void onIdle() {
        return;
    }

    default void onLoadingChanged(boolean isLoading) {
        return;
    }

    default void onCuesChanged(List cues) {
        return;
    }

    /**
     * This callback and onPlayWhenReadyChanged both take an int and a boolean, and neither default
     * forwards to the other, so each must be overridden on its own.
     */
    default void onPlayWhenReadyChangedWithReason(int reason, boolean paused) {
        return;
    }

    default void onMediaMetadataChanged(Owner mediaMetadata) {
        return;
    }

    default void onPlaylistMetadataChanged(PlaylistMetadata playlistMetadata) {
        return;
    }

    /**
     * Both error callbacks do nothing by default, so an error is dropped unless one of them is
     * overridden.
     */
    default void onPlayerErrorChanged(PlaybackException error) {
        return;
    }

    default void onDeviceInfoChanged(TimedMetadata deviceInfo) {
        return;
    }

    default void onMediaItemTransition(ConfigSource mediaItem, int reason) {
        return;
    }

    default void onPlayerError(PlaybackException error) {
        return;
    }

    default void onPositionDiscontinuity(int reason, int detail) {
        return;
    }

    default void onShuffleModeChanged(boolean shuffle) {
        return;
    }

    default void onRepeatModeChanged(int repeatMode) {
        return;
    }

    default void onTrackSelectionChanged(MediaEvent mediaEvent) {
        return;
    }

    default void onIsPlayingChanged(boolean isPlaying) {
        return;
    }

    default void onPlayWhenReadyChanged(int reason, boolean playing) {
        return;
    }

    default void onVolumeChanged(float volume) {
        return;
    }

    default void onPlaybackStateChanged(int newState) {
        return;
    }

    default void onAudioAttributesChanged(p11 audioAttributes) {
        return;
    }

    default void onVideoSizeChanged(TrackTypeSet trackTypeSet) {
        return;
    }

    default void onPositionChanged(int reason, te4 oldInfo, te4 newInfo) {
        return;
    }

    default void onAvailableCommandsChanged(AvailableCommands availableCommands) {
        return;
    }

    default void onTimelineChanged(g76 timeline, int reason) {
        return;
    }
}

/*
 * Coordinates playback state around casting. The constructor subscribes named handler methods for
 * playing, cast-started and cast-waiting events on the event bus, and for cast-stopping on
 * castEvents. reportAnalytics sends the playlist, playback speed, seeking flag and a position to
 * the tracker. syncPlayback resumes play when the stored state is active and not seeking, then
 * restores either the live time shift or the timeline's current time.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

public final class PlaybackController {
    public final PlayerStore playerStore;
    public final EventBus eventBus;
    public final PlaybackTracker analytics;
    public final EventSink player;
    public final PlayerImpl transport;
    public final Timeline timeline;
    public final SourceProvider sourceStore;
    public final SeekHandler seekHandler;
    /**
     * When true, reportAnalytics reports the transport's current time; when false, it falls back
     * to the active source's configured start position.
     */
    public boolean useCurrentTime;
    /**
     * Passed to the tracker as the seeking flag on every report.
     */
    public boolean isSeeking;
    public final AnimationHandler castEvents;

    public PlaybackController(PlayerStore store, EventBus eventBus, SourceProvider sourceProvider, SeekHandler seekHandler, EventSink eventSink, PlayerImpl playerImpl, PlaybackTracker playbackTracker, Timeline timeline, AnimationHandler animationHandler) {
        this.playerStore = store;
        this.eventBus = eventBus;
        this.sourceStore = sourceProvider;
        this.seekHandler = seekHandler;
        this.player = eventSink;
        this.transport = playerImpl;
        this.analytics = playbackTracker;
        this.timeline = timeline;
        this.castEvents = animationHandler;
        // Each registration wraps a reference to a handler method of this class, identified by its
        // name and signature strings.
        eventBus.on(Reflection.getOrCreateKotlinClass(PlayingEvent.class), new EventHandlerRef(1, this, PlaybackController.class, "onPlaying", "onPlaying(Lcom/bitmovin/player/api/event/PlayerEvent$Playing;)V", 0, 6));
        eventBus.on(Reflection.getOrCreateKotlinClass(CastStartedEvent.class), new EventHandlerRef(1, this, PlaybackController.class, "onCastStarted", "onCastStarted(Lcom/bitmovin/player/api/event/PlayerEvent$CastStarted;)V", 0, 7));
        eventBus.on(Reflection.getOrCreateKotlinClass(CastWaitingForDeviceEvent.class), new EventHandlerRef(1, this, PlaybackController.class, "onCastWaitingForDevice", "onCastWaitingForDevice(Lcom/bitmovin/player/api/event/PlayerEvent$CastWaitingForDevice;)V", 0, 8));
        // Cast-stopping is subscribed through castEvents rather than the main event bus, unlike
        // the three events above.
        this.castEvents.register(Reflection.getOrCreateKotlinClass(CastStoppingEvent.class), new EventHandlerRef(1, this, PlaybackController.class, "onCastStopping", "onCastStopping(Lcom/bitmovin/player/event/PrivateCastEvent$CastStopping;)V", 0, 9));
    }

    public final void reportAnalytics() {
        SourceProvider sourceStore = this.sourceStore;
        MediaOwner mediaSource2 = sourceStore.getActiveSource();
        CastQueue castQueue = new CastQueue(sourceStore.getPlaylist());
        PlayerImpl transport = this.transport;
        double playbackSpeed = transport.playbackApi.getPlaybackSpeed();
        Boolean seeking = isSeeking;
        Double position;
        // Example: with useCurrentTime false and a start position of 30.0 whose reference is
        // anything but End, 30.0 is reported. A reference of End, or no source, settings or start
        // position, reports null.
        if (this.useCurrentTime) {
            position = transport.getCurrentTime();
        } else {
            position = null;
            if (mediaSource2 != null) {
                SourceSettings settings = mediaSource2.getSettings();
                if (settings != null) {
                    TimelinePosition startPosition = settings.startPosition;
                    if (startPosition != null) {
                        Double time = startPosition.time;
                        // A start position measured from the end is not reported
                        if (startPosition.reference != TimelineReference.End) {
                            position = time;
                        }
                    }
                }
            }
        }
        PlaybackTracker.trackPlayback(this.analytics, castQueue, playbackSpeed, seeking, position, 40);
    }

    public final void syncPlayback() {
        PlayerStore playerStore = this.playerStore;
        // Play is requested only when the stored playback state counts as active and the settings
        // store's seeking flag is false.
        if (HexEncoder.isActive((PlaybackState) playerStore.getStateStore().playbackState.flow.getValue()) && !(Boolean) playerStore.getSettingsStore().seeking.flow.getValue()) {
            this.player.play();
        }
        KeyWrapper liveViewSyncURI = this.sourceStore.getActiveSource();
        Timeline streamInfo = this.timeline;
        PlayerImpl playerImpl = this.transport;
        // With no active source, live streams get the timeline's time shift and other streams a
        // plain transport seek to the timeline's current time.
        if (liveViewSyncURI == null) {
            Lazy lazyValue = LazyHolder.value;
            if (streamInfo.stream.isLive()) {
                playerImpl.timeShift(streamInfo.liveState.getTimeShift());
                return;
            }
            playerImpl.seek(streamInfo.getCurrentTime());
            return;
        }
        // With an active source, live streams still restore the time shift. Other streams seek
        // through seekHandler, which is given that source along with the time.
        if (streamInfo.stream.isLive()) {
            playerImpl.timeShift(streamInfo.liveState.getTimeShift());
            return;
        }
        this.seekHandler.seekTo(liveViewSyncURI, streamInfo.getCurrentTime());
    }
}

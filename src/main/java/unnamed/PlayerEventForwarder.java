/*
 * Links a playlist, an event bus and the active source to metadata handling for as long as the
 * forwarder lives. The constructor registers an ExchangeRateMonitor with the playlist, attaches
 * onMetadataEncountered to the active source's metadata track and starts it, and subscribes eight
 * method references on the bus. dispose undoes each of these steps. onPlaylistTransition moves the
 * metadata listener from the outgoing source's track to the incoming one, and seekTo restarts the
 * track and can reposition it. isReady is set true on creation and on each transition, and false
 * by seekTo.
 */
package unnamed;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Reflection;

public final class PlayerEventForwarder implements Disposable4 {
	public final PlayerStore config;
	public final EventBus2 eventEmitter;
	public final SourceProvider sourceProvider;
	public final Account playlist;
	public final ExchangeRateMonitor metadataListener;
	public final CoroutineScope3 scope;
	public boolean isReady;

	public PlayerEventForwarder(ScopeProvider scopeProvider, Account playlist, EventBus2 eventEmitter, SourceProvider sourceProvider, PlayerStore config) {
		// getClass() throws NullPointerException on a null argument, so a missing dependency fails
		// before anything is registered.
		scopeProvider.getClass();
		config.getClass();
		eventEmitter.getClass();
		sourceProvider.getClass();
		playlist.getClass();
		this.config = config;
		this.eventEmitter = eventEmitter;
		this.sourceProvider = sourceProvider;
		this.playlist = playlist;
		// The monitor takes the same dependencies; it is added to the playlist through addListener
		// and, when the playlist is unlocked, also to its listeners set. dispose removes it from
		// both.
		this.metadataListener = new ExchangeRateMonitor(scopeProvider, playlist, eventEmitter, sourceProvider, config);
		this.scope = CommonUtils.createScope(scopeProvider);
		this.isReady = true;
		playlist.addListener(this.metadataListener);
		if (!playlist.locked) {
			// SetsKt.plus returns a new set, so the field is reassigned rather than changed in
			// place.
			playlist.listeners = SetsKt.plus(playlist.listeners, this.metadataListener);
		}
		// With no active source or session there is no track here; a later transition attaches the
		// listener to the incoming source's track.
		MetadataTrack track = getMetadataTrack();
		if (track != null) {
			track.setListener(new DispatchFunction(2, this, PlayerEventForwarder.class, "onMetadataEncountered", "onMetadataEncountered(JLcom/bitmovin/player/metadata/MetadataHolder;)V", 0, 4));
			track.start();
		}
		// Each CastEventReference names a method of this class and is subscribed for the event
		// class given beside it.
		CastEventReference playlistTransitionHandler = new CastEventReference(1, this, PlayerEventForwarder.class, "onPlaylistTransition", "onPlaylistTransition(Lcom/bitmovin/player/api/event/PlayerEvent$PlaylistTransition;)V", 0, 14);
		EventBus2 events = this.eventEmitter;
		events.subscribe(Reflection.getOrCreateKotlinClass(PauseEvent2.class), playlistTransitionHandler);
		CastEventReference playingHandler = new CastEventReference(1, this, PlayerEventForwarder.class, "onPlaying", "onPlaying(Lcom/bitmovin/player/api/event/PlayerEvent$Playing;)V", 0, 15);
		events.subscribe(Reflection.getOrCreateKotlinClass(MuteEvent.class), playingHandler);
		CastEventReference timeShiftedHandler = new CastEventReference(1, this, PlayerEventForwarder.class, "onTimeShifted", "onTimeShifted(Lcom/bitmovin/player/api/event/PlayerEvent$TimeShifted;)V", 0, 16);
		events.subscribe(Reflection.getOrCreateKotlinClass(TimeShiftedEvent.class), timeShiftedHandler);
		CastEventReference timeShiftHandler = new CastEventReference(1, this, PlayerEventForwarder.class, "onTimeShift", "onTimeShift(Lcom/bitmovin/player/api/event/PlayerEvent$TimeShift;)V", 0, 17);
		events.subscribe(Reflection.getOrCreateKotlinClass(TimeShiftEvent.class), timeShiftHandler);
		CastEventReference seekedHandler = new CastEventReference(1, this, PlayerEventForwarder.class, "onSeeked", "onSeeked(Lcom/bitmovin/player/api/event/PlayerEvent$Seeked;)V", 0, 18);
		events.subscribe(Reflection.getOrCreateKotlinClass(SeekedEvent.class), seekedHandler);
		CastEventReference seekHandler = new CastEventReference(1, this, PlayerEventForwarder.class, "onSeek", "onSeek(Lcom/bitmovin/player/api/event/PlayerEvent$Seek;)V", 0, 19);
		events.subscribe(Reflection.getOrCreateKotlinClass(SeekEvent.class), seekHandler);
		CastEventReference playbackFinishedHandler = new CastEventReference(1, this, PlayerEventForwarder.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0, 20);
		events.subscribe(Reflection.getOrCreateKotlinClass(PlaybackFinishedEvent.class), playbackFinishedHandler);
		CastEventReference timeChangedHandler = new CastEventReference(1, this, PlayerEventForwarder.class, "onTimeChanged", "onTimeChanged(Lcom/bitmovin/player/api/event/PlayerEvent$TimeChanged;)V", 0, 21);
		events.subscribe(Reflection.getOrCreateKotlinClass(PlaybackState2.class), timeChangedHandler);
	}

	public final void onPlaylistTransition(PauseEvent2 event) {
		MediaSource2 from = event.from;
		from.getClass();
		// Both sources are cast to TrackSelectionController; a source without a session gives no
		// track.
		PlayerSession fromSession = ((TrackSelectionController) (ClickTarget) from).session;
		MetadataTrack nextTrack = null;
		MetadataTrack previousTrack = fromSession != null ? fromSession.metadataTrack : null;
		MediaSource2 to = event.to;
		to.getClass();
		PlayerSession toSession = ((TrackSelectionController) (ClickTarget) to).session;
		if (toSession != null) {
			nextTrack = toSession.metadataTrack;
		}
		// The outgoing track is detached and stopped before the incoming one is attached and
		// started.
		if (previousTrack != null) {
			previousTrack.setListener(null);
			previousTrack.stop();
		}
		if (nextTrack != null) {
			nextTrack.setListener(new DispatchFunction(2, this, PlayerEventForwarder.class, "onMetadataEncountered", "onMetadataEncountered(JLcom/bitmovin/player/metadata/MetadataHolder;)V", 0, 4));
			nextTrack.start();
		}
		// Readiness is restored and the monitor's cache is cleared, so nothing cached for the
		// previous source carries over.
		this.isReady = true;
		ExchangeRateMonitor listener = this.metadataListener;
		listener.cache.clear();
	}

	@Override
	public final void dispose() {
		// Teardown runs in this order: stop the active track, dispose the monitor, cancel the
		// scope, remove the monitor from the playlist, then unsubscribe the handlers.
		MetadataTrack activeTrack = getMetadataTrack();
		if (activeTrack != null) {
			activeTrack.setListener(null);
			activeTrack.stop();
		}
		ExchangeRateMonitor listener = this.metadataListener;
		listener.dispose();
		ScopeUtils.cancel(this.scope, null);
		Account playlist = this.playlist;
		if (!playlist.locked) {
			playlist.listeners = SetsKt.minus(playlist.listeners, listener);
		}
		playlist.removeListener(listener);
		// unregisterAll is given newly built references to the same methods, not the instances
		// that were subscribed.
		CastEventReference playlistTransitionHandler = new CastEventReference(1, this, PlayerEventForwarder.class, "onPlaylistTransition", "onPlaylistTransition(Lcom/bitmovin/player/api/event/PlayerEvent$PlaylistTransition;)V", 0, 22);
		DatabaseEventBus events = this.eventEmitter;
		events.unregisterAll(playlistTransitionHandler);
		CastEventReference playingHandler = new CastEventReference(1, this, PlayerEventForwarder.class, "onPlaying", "onPlaying(Lcom/bitmovin/player/api/event/PlayerEvent$Playing;)V", 0, 23);
		events.unregisterAll(playingHandler);
		CastEventReference timeShiftedHandler = new CastEventReference(1, this, PlayerEventForwarder.class, "onTimeShifted", "onTimeShifted(Lcom/bitmovin/player/api/event/PlayerEvent$TimeShifted;)V", 0, 24);
		events.unregisterAll(timeShiftedHandler);
		CastEventReference timeShiftHandler = new CastEventReference(1, this, PlayerEventForwarder.class, "onTimeShift", "onTimeShift(Lcom/bitmovin/player/api/event/PlayerEvent$TimeShift;)V", 0, 25);
		events.unregisterAll(timeShiftHandler);
		CastEventReference seekedHandler = new CastEventReference(1, this, PlayerEventForwarder.class, "onSeeked", "onSeeked(Lcom/bitmovin/player/api/event/PlayerEvent$Seeked;)V", 0, 26);
		events.unregisterAll(seekedHandler);
		CastEventReference seekHandler = new CastEventReference(1, this, PlayerEventForwarder.class, "onSeek", "onSeek(Lcom/bitmovin/player/api/event/PlayerEvent$Seek;)V", 0, 27);
		events.unregisterAll(seekHandler);
		CastEventReference playbackFinishedHandler = new CastEventReference(1, this, PlayerEventForwarder.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0, 28);
		events.unregisterAll(playbackFinishedHandler);
		CastEventReference timeChangedHandler = new CastEventReference(1, this, PlayerEventForwarder.class, "onTimeChanged", "onTimeChanged(Lcom/bitmovin/player/api/event/PlayerEvent$TimeChanged;)V", 0, 29);
		events.unregisterAll(timeChangedHandler);
	}

	/**
	 * Marks the forwarder not ready and starts the active track. A null value stops there;
	 * otherwise the track is looked up again and given the value converted by TimeConverter as its
	 * position.
	 */
	public final void seekTo(Double d) {
		this.isReady = false;
		if (d == null) {
			MetadataTrack track = getMetadataTrack();
			if (track != null) {
				track.start();
				return;
			}
			return;
		}
		MetadataTrack track = getMetadataTrack();
		if (track != null) {
			track.start();
		}
		MetadataTrack currentTrack = getMetadataTrack();
		if (currentTrack != null) {
			currentTrack.setPosition(TimeConverter.convert(d));
		}
	}

	/**
	 * Goes from the active source to its session to the session's track; a null at any step gives
	 * null.
	 */
	public final MetadataTrack getMetadataTrack() {
		ClickTarget source = this.sourceProvider.getActiveSource();
		if (source != null) {
			PlayerSession session = ((TrackSelectionController) source).session;
			if (session != null) {
				return session.metadataTrack;
			}
		}
		return null;
	}
}

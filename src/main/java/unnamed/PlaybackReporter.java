/*
 * Sends a one-shot report about the player session, built from the app package name, session id,
 * device info and platform name, through a coroutine launched on its own scope. resumeIfIdle sends
 * when the connection is down. onPlayerResumed resets the gate and sends if playback is active,
 * and onStallOrPlay sends while stalled or playing. The reportSent flag gates all three through
 * compare-and-set, so only one report goes out per reset. The constructor registers handlers for
 * five event classes; dispose cancels the scope, unregisters handlers for those classes and sets
 * disposed, after which the three triggers return early.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

public final class PlaybackReporter implements Disposable4 {
    public final EventBus2 eventBus;
    public boolean disposed;
    public final PlayerPlatformInfo appInfo;
    public final PlayerStore playerModule;
    public final SharedPreferences preferences;
    public final AtomicBoolean reportSent;
    public final CoroutineScope3 scope;
    public final SessionInfo sessionInfo;
    public final SessionStore sessionStore;
    public final HttpClient httpClient;

    public PlaybackReporter(ScopeProvider factory, PlayerStore playerModule, EventBus2 eventBus, SessionInfo sessionInfo, PlayerPlatformInfo appInfo, SharedPreferences preferences, SessionStore sessionStore, HttpClient httpClient) {
        // Each getClass call throws NullPointerException on a null argument before any field is
        // set.
        factory.getClass();
        playerModule.getClass();
        eventBus.getClass();
        sessionInfo.getClass();
        appInfo.getClass();
        preferences.getClass();
        sessionStore.getClass();
        httpClient.getClass();
        this.playerModule = playerModule;
        this.eventBus = eventBus;
        this.sessionInfo = sessionInfo;
        this.appInfo = appInfo;
        this.preferences = preferences;
        this.sessionStore = sessionStore;
        this.httpClient = httpClient;
        // The scope built from the factory carries the launch in sendReport and is cancelled in
        // dispose.
        this.scope = CommonUtils.resolveResult(factory);
        this.reportSent = new AtomicBoolean();
        // Starts unsent, so the first trigger is let through.
        this.reportSent.set(false);
        // Each registration pairs an event class with a handler reference bound to this reporter;
        // dispose unregisters handlers for the same five classes.
        eventBus.registerListener(Reflection.getOrCreateKotlinClass(MuteEvent.class), new PlayerEventHandler(1, this, PlaybackReporter.class, "onPlaying", "onPlaying(Lcom/bitmovin/player/api/event/PlayerEvent$Playing;)V", 0, 22));
        eventBus.registerListener(Reflection.getOrCreateKotlinClass(TextTrackEvent.class), new PlayerEventHandler(1, this, PlaybackReporter.class, "onCastStopped", "onCastStopped(Lcom/bitmovin/player/api/event/PlayerEvent$CastStopped;)V", 0, 23));
        eventBus.registerListener(Reflection.getOrCreateKotlinClass(AdStartedEvent.class), new PlayerEventHandler(1, this, PlaybackReporter.class, "onAdStarted", "onAdStarted(Lcom/bitmovin/player/api/event/PlayerEvent$AdStarted;)V", 0, 24));
        eventBus.registerListener(Reflection.getOrCreateKotlinClass(PlaybackFinishedEvent.class), new PlayerEventHandler(1, this, PlaybackReporter.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0, 25));
        eventBus.registerListener(Reflection.getOrCreateKotlinClass(PauseEvent2.class), new PlayerEventHandler(1, this, PlaybackReporter.class, "onPlaylistTransition", "onPlaylistTransition(Lcom/bitmovin/player/api/event/PlayerEvent$PlaylistTransition;)V", 0, 26));
    }

    public final void sendReport(Long time, boolean flag) {
        PlayerPlatformInfo playerPlatformInfo = this.appInfo;
        playerPlatformInfo.getClass();
        String packageName = playerPlatformInfo.context.getApplicationContext().getPackageName();
        packageName.getClass();
        PayloadCodec codec = PayloadCodecs.DEFAULT;
        // A colon and the integration name are appended only when one exists: platform P with
        // integration X gives "P:X", and with no integration just "P".
        SdkInfo payload = new SdkInfo(packageName, this.sessionInfo.id, time, playerPlatformInfo.deviceInfo, playerPlatformInfo.platformName + (playerPlatformInfo.integrationName != null ? ':' + playerPlatformInfo.integrationName : ""), flag);
        // The payload is handed to a block launched on the reporter's scope, so this method
        // returns without waiting for it.
        Launcher.launch(this.scope, null, null, new LaunchedBlock(this, payload, null, 20), 3);
    }

    @Override // unnamed.Disposable4
    public final void dispose() {
        ScopeUtils.cancel(this.scope, null);
        this.eventBus.unregisterListener(Reflection.getOrCreateKotlinClass(MuteEvent.class), new PlayerEventHandler(1, this, PlaybackReporter.class, "onPlaying", "onPlaying(Lcom/bitmovin/player/api/event/PlayerEvent$Playing;)V", 0, 27));
        this.eventBus.unregisterListener(Reflection.getOrCreateKotlinClass(TextTrackEvent.class), new PlayerEventHandler(1, this, PlaybackReporter.class, "onCastStopped", "onCastStopped(Lcom/bitmovin/player/api/event/PlayerEvent$CastStopped;)V", 0, 28));
        this.eventBus.unregisterListener(Reflection.getOrCreateKotlinClass(AdStartedEvent.class), new PlayerEventHandler(1, this, PlaybackReporter.class, "onAdStarted", "onAdStarted(Lcom/bitmovin/player/api/event/PlayerEvent$AdStarted;)V", 0, 29));
        this.eventBus.unregisterListener(Reflection.getOrCreateKotlinClass(PlaybackFinishedEvent.class), new CastEventReference(1, this, PlaybackReporter.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0, 0));
        this.eventBus.unregisterListener(Reflection.getOrCreateKotlinClass(PauseEvent2.class), new CastEventReference(1, this, PlaybackReporter.class, "onPlaylistTransition", "onPlaylistTransition(Lcom/bitmovin/player/api/event/PlayerEvent$PlaylistTransition;)V", 0, 1));
        // Once set, resumeIfIdle, onPlayerResumed and onStallOrPlay all return without sending.
        this.disposed = true;
    }

    public final void resumeIfIdle() {
        // Sends only while the connection status is not connected, and only if no report went out
        // since the last reset.
        if (this.disposed || TypeUtils.isConnected((ConnectionStatus) this.playerModule.connectionModule().status.state.getValue())) {
            return;
        }
        trySendReport();
    }

    public final void onPlayerResumed() {
        if (this.disposed) {
            return;
        }
        // The gate is cleared even when the state below is inactive, so a later onStallOrPlay can
        // still send for this resume.
        this.reportSent.set(false);
        PlaybackState3 playbackState = (PlaybackState3) this.playerModule.playbackModule().playbackState.state.getValue();
        if (!HexEncoder.isActive(playbackState)) {
            return;
        }
        trySendReport();
    }

    public final void onStallOrPlay() {
        if (this.disposed) {
            return;
        }
        Object value = this.playerModule.playbackModule().playbackState.state.getValue();
        // Only Stalled or Playing triggers a report; any other state does nothing.
        if (CollectionsKt.listOf(new PlaybackState3[]{PlaybackState3.Stalled, PlaybackState3.Playing}).contains(value)) {
            trySendReport();
        }
    }

    // Sends at most one report until the flag is reset
    public final void trySendReport() {
        // compareAndSet makes check and set one atomic step, so concurrent callers cannot both
        // pass; the report carries no time and a false flag.
        if (this.reportSent.compareAndSet(false, true)) {
            sendReport(null, false);
        }
    }
}

/*
 * Builds, and later tears down, one playback session out of many injected services. The
 * constructor checks its required inputs, turns every source in the list into a media source,
 * fills the track-selection adapter with per-source primary and secondary item lists and loader
 * options, enqueues a prepare task on the player's task queue and, when a tracker is supplied,
 * reports the session to it. getCurrentTarget and getConnectedTarget choose between the remote
 * player and the local player. dispose shuts down the held services, the local player's parts and
 * any remote player, then clears remote playback state and publishes a DisposedEvent as its final
 * step.
 */
package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.drm.UnsupportedDrmException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class PlaybackSession implements Disposable4 {
    public final PlayerStore mediaItemStore;
    public final EventBus2 eventDispatcher;
    public final TrackSelectionService trackSelector;
    public final SourceProvider bandwidthMeter;
    public final PlayerImpl playerComponents;
    public final PlaybackReporter adManager;
    public final DrmService drmSessionManager;
    public final PlayerStateTracker videoRenderer;
    public final LoadService loadControl;
    public final PlayheadModeController subtitleController;
    public final RendererService renderersFactory;
    public final PlayerSettingsSync analyticsCollector;
    public final PlayerEventForwarder stateMachine;
    public final ManagedSubscription timeline;
    public final Observer2 playbackController;
    public final MediaSourceService mediaSourceFactory;
    public final NetworkService networkSession;
    public final PlaylistService playlistManager;
    public final HandlerDispatcher sessionController;
    public final RemotePlayer castSession;
    public final PlaybackController pipController;
    public final AnalyticsService analyticsListener;
    public final AdInsertionService ssaiController;
    public final PlayerRouter mediaSourceFactoryHelper;

    public PlaybackSession(CastQueue sourcesList, PlayerStore mediaItemStore, EventBus2 eventDispatcher, TrackSelectionService trackSelector, SourceProvider bandwidthMeter, PlayerSetup playerConfig, PlayerImpl playerComponents, PlaybackReporter adManager, DrmService drmSessionManager, PlayerStateTracker videoRenderer, LoadService loadControl, PlayheadModeController subtitleController, EventSourceProvider eventProvider, RendererService renderersFactory, PlayerSettingsSync analyticsCollector, PlayerEventForwarder stateMachine, ManagedSubscription timeline, Observer2 playbackController, MediaSourceService mediaSourceFactory, NetworkService networkSession, PlaylistService playlistManager, HandlerDispatcher sessionController, PlaybackTracker playbackTracker, RemotePlayer castSession, PlaybackController pipController, AnalyticsService analyticsListener, AdInsertionService ssaiController) {
        // Required arguments are null-checked through getClass; adManager, sessionController,
        // playbackTracker, castSession, pipController, analyticsListener and ssaiController are
        // not checked and may be null, which the later code handles with explicit null tests.
        sourcesList.getClass();
        mediaItemStore.getClass();
        eventDispatcher.getClass();
        trackSelector.getClass();
        bandwidthMeter.getClass();
        playerConfig.getClass();
        playerComponents.getClass();
        drmSessionManager.getClass();
        videoRenderer.getClass();
        loadControl.getClass();
        subtitleController.getClass();
        eventProvider.getClass();
        renderersFactory.getClass();
        analyticsCollector.getClass();
        stateMachine.getClass();
        timeline.getClass();
        playbackController.getClass();
        mediaSourceFactory.getClass();
        networkSession.getClass();
        playlistManager.getClass();
        this.mediaItemStore = mediaItemStore;
        this.eventDispatcher = eventDispatcher;
        this.trackSelector = trackSelector;
        this.bandwidthMeter = bandwidthMeter;
        this.playerComponents = playerComponents;
        this.adManager = adManager;
        this.drmSessionManager = drmSessionManager;
        this.videoRenderer = videoRenderer;
        this.loadControl = loadControl;
        this.subtitleController = subtitleController;
        this.renderersFactory = renderersFactory;
        this.analyticsCollector = analyticsCollector;
        this.stateMachine = stateMachine;
        this.timeline = timeline;
        this.playbackController = playbackController;
        this.mediaSourceFactory = mediaSourceFactory;
        this.networkSession = networkSession;
        this.playlistManager = playlistManager;
        this.sessionController = sessionController;
        this.castSession = castSession;
        this.pipController = pipController;
        this.analyticsListener = analyticsListener;
        this.ssaiController = ssaiController;
        // Built from the same local player, remote player and dispatcher that the two
        // target-selection methods consult.
        this.mediaSourceFactoryHelper = new PlayerRouter(playerComponents, castSession, sessionController);
        Context playbackSettings = playerConfig.context;
        Clock2 networkConfig = playerConfig.settings;
        TrackSelectionAdapter analyticsConfig = playerConfig.trackSelection;
        ArrayList citaddItemlList = ColorBlender2.sourcesOf(sourcesList);
        // Sized to the source count; each entry is the media source for the source at the same
        // position, and the whole list is later handed to the prepare task.
        ArrayList mediaItems = new ArrayList(CollectionsKt.k(citaddItemlList));
        Iterator iterator = citaddItemlList.iterator();
        while (iterator.hasNext()) {
            TrackSelectionController source = (TrackSelectionController) iterator.next();
            Object mediaSource;
            try {
                // Each source must be attached to a player; the attachment is read twice, once for
                // the factory and once for the playback context, and each read is checked.
                PlayerSession session = source.playerSource;
                if (session == null) {
                    throw new IllegalStateException("The source is not attached to any player");
                }
                MediaSourceBuilder builder = session.sourceFactory;
                session = source.playerSource;
                if (session == null) {
                    throw new IllegalStateException("The source is not attached to any player");
                }
                mediaSource = builder.createMediaSource(session.playbackContext);
            } catch (Exception e) {
                System.out.print(e);
                PlayerLog.INSTANCE.error("could not create media source", e);
                SourceFailure errorCode;
                // UnsupportedDrmException maps to DrmUnsupported and every other exception to
                // General; the message is formatted from the context, that code and the exception
                // text.
                if (e instanceof UnsupportedDrmException) {
                    errorCode = SourceFailure.DrmUnsupported;
                } else {
                    errorCode = SourceFailure.General;
                }

                Map errorMessageMap = ErrorMessageMapper.errorMessages;
                String message = ErrorMessageMapper.formatMessage(playbackSettings, errorCode, e.toString());
                throw new com.bitmovin.player.core.s.a.b(source.sourceId, new SourceErrorInfo(errorCode, message, e));
            }

            mediaItems.add(mediaSource);
        }

        // The adapter receives new maps on each construction, so entries put there by an earlier
        // session are not carried over.
        analyticsConfig.metadataSource = playerConfig.metadataSource;
        LinkedHashMap secondaryLists = new LinkedHashMap();

        analyticsConfig.secondaryLists = secondaryLists;
        LinkedHashMap primaryLists = new LinkedHashMap();

        analyticsConfig.primaryLists = primaryLists;
        SetupCallback trackTracker = new SetupCallback(9, playerConfig);

        analyticsConfig.trackTracker = trackTracker;
        // Loader options are copied into a builder, the network limit is applied, and the rebuilt
        // options replace the old ones; the same copy-and-replace step is reused below for the
        // enabled flag.
        CoreModule defaultAppVideoLoader = analyticsConfig.getOptions();
        defaultAppVideoLoader.getClass();
        LoaderOptionsBuilder optionsBuilder = new LoaderOptionsBuilder(defaultAppVideoLoader);
        LimitConfig limitConfig = networkConfig.limitConfig;
        PlaybackConfig playbackConfig = networkConfig.playbackConfig;
        optionsBuilder.limit = limitConfig.value;

        CoreModule options = new CoreModule(optionsBuilder);
        analyticsConfig.setOptions(options);
        iterator = ColorBlender2.sourcesOf(sourcesList).iterator();
        while (iterator.hasNext()) {
            ConfigurableSource source = (ClickTarget) iterator.next();
            Collection secondaryItems = source.getConfig().secondaryItems;
            // Empty per-source lists count as unset and fall back to the playback config defaults,
            // so a source with two secondary items and no primary items keeps its two secondary
            // items and takes the default primary list.
            if (secondaryItems.isEmpty()) {
                secondaryItems = null;
            }

            if (secondaryItems == null) {
                secondaryItems = playbackConfig.defaultSecondaryItems;
            }

            List primaryItems = source.getConfig().primaryItems;
            if (primaryItems.isEmpty()) {
                primaryItems = null;
            }

            if (primaryItems == null) {
                primaryItems = playbackConfig.defaultPrimaryItems;
            }

            // Both maps are keyed by source id, so a later source with the same id overwrites the
            // earlier entries.
            String sourceId = ((TrackSelectionController) source).sourceId;
            analyticsConfig.secondaryLists.put(sourceId, secondaryItems);
            analyticsConfig.primaryLists.put(sourceId, primaryItems);
        }

        // The flag is only applied when no registered source uses a stereo layout.
        iterator = playerConfig.sourceRegistry.getSources().iterator();
        boolean hasStereoSource = false;
        while (iterator.hasNext()) {
            ClickTarget item = (ClickTarget) iterator.next();
            // Scans the player's source registry rather than the session's source list, stopping
            // at the first source whose stereo mode is not None.
            if (item.getConfig().stereoConfig.mode != StereoLayout.None) {
                hasStereoSource = true;
                break;
            }
        }

        // Rebuilds from the current options, so the limit set above is kept while enabled is
        // switched on.
        if (!hasStereoSource && playbackConfig.autoEnable) {
            CoreModule currentOptions = analyticsConfig.getOptions();
            currentOptions.getClass();
            LoaderOptionsBuilder enabledBuilder = new LoaderOptionsBuilder(currentOptions);
            enabledBuilder.enabled = true;
            CoreModule enabledOptions = new CoreModule(enabledBuilder);
            analyticsConfig.setOptions(enabledOptions);
        }

        try {
            tc7 account = playerConfig.account;

            // The prepare task's flag is the inverse of the source list's enabled option, and it
            // also receives the media sources built above.
            boolean autoPrepare = !sourcesList.options.enabled;

            account.getClass();
            VoidResourceTask prepareTask = new VoidResourceTask(account, autoPrepare, mediaItems);
            account.enqueue(prepareTask);
        } catch (Exception e) {
            String[] args = new String[1];
            PlayerLog.INSTANCE.error("could not prepare video source", e);
            LicenseStatus status = LicenseStatus.General;
            Map errorMessageMap = ErrorMessageMapper.errorMessages;
            args[0] = e.toString();
            String message = ErrorMessageMapper.formatMessage(playbackSettings, status, args);
            throw new com.bitmovin.player.core.s.a.a_2(new PlayerErrorInfo(status, message, e));
        }

        // The tracker is only updated when one was supplied; the speed comes from the remote
        // player's playback control when a remote player exists and is 1.0 otherwise.
        if (playbackTracker != null) {
            double speed;
            if (castSession != null) {
                speed = castSession.playbackControl.getPlaybackSpeed();
            } else {
                speed = 1.0;
            }

            PlaybackTracker.update(playbackTracker, sourcesList, speed, null, null, 60);
        }

    }

    /**
     * Returns the remote player when the dispatcher exists and is connected, or when it exists but
     * is disconnected and the ScreenshotTask instance mode equals 3; with no remote player or no
     * dispatcher, the local player is returned.
     */
    public final PlayerTarget getCurrentTarget() {
        RemotePlayer target = this.castSession;
        if (target != null) {
            HandlerDispatcher dispatcher = this.sessionController;
            if (dispatcher != null) {
                if (!dispatcher.isConnected()) {
                    int mode = ScreenshotTask.getInstance().mode;
                    int i = 7 ^ 3;
                    if (mode != 3) {
                        target = null;
                    }
                }
            } else {
                target = null;
            }
            if (target != null) {
                return target;
            }
        }
        return this.playerComponents;
    }

    @Override
    public final void dispose() {
        // Optional services are disposed only when present; the required ones below are disposed
        // unconditionally.
        PlaybackReporter reporter = this.adManager;
        if (reporter != null) {
            reporter.dispose();
        }

        this.analyticsCollector.dispose();
        this.loadControl.dispose();
        this.subtitleController.dispose();
        this.stateMachine.dispose();
        this.drmSessionManager.dispose();
        this.videoRenderer.dispose();
        this.timeline.dispose();
        this.playbackController.dispose();
        AnalyticsService analytics = this.analyticsListener;
        if (analytics != null) {
            analytics.dispose();
        }

        AdInsertionService adInsertion = this.ssaiController;
        if (adInsertion != null) {
            adInsertion.dispose();
        }

        this.mediaSourceFactory.dispose();
        this.networkSession.dispose();
        this.playlistManager.dispose();

        // The local player's queue receives three tasks in order, two lambdas around a timed task
        // given 0L, before its components are disposed.
        PlayerImpl components = this.playerComponents;
        tc7 account = components.analytics;

        account.getClass();
        account.enqueue(new PlayerLambda(account, 4));
        account.enqueue(new TimedTask(account, 0L, 1));
        account.enqueue(new PlayerLambda(account, 5));

        // Ad requests and ad break are optional parts of the local player and are null-checked;
        // the remaining components are disposed unconditionally.
        PlayerAdRequests adRequests = components.adRequests;
        if (adRequests != null) {
            adRequests.dispose();
        }

        AdManager adBreak = components.adBreak;
        if (adBreak != null) {
            adBreak.dispose();
        }

        components.adScheduler.dispose();
        ((SeekHandler) components.seekController).dispose();
        components.streamState.dispose();
        components.streamInfoSource.dispose();
        components.eventSink.dispose();
        components.volumeControl.dispose();
        components.transport.dispose();
        components.contentController.dispose();
        components.timeShiftControl.dispose();
        components.playbackHandler.dispose();

        // Remote teardown disposes the remote player's observers and controls, unregisters both
        // cast state watcher handlers from its event bus, detaches the watcher from the session
        // registry and resets its state map to empty.
        RemotePlayer remotePlayer = this.castSession;
        if (remotePlayer != null) {
            remotePlayer.sessionObserver.dispose();
            remotePlayer.remoteMediaObserver.dispose();
            CastStateWatcher watcher = remotePlayer.castStateWatcher;
            DatabaseEventBus watcherEvents = watcher.eventBus;
            watcherEvents.unregisterAll(new CastEventReference(10, watcher));
            watcherEvents.unregisterAll(new CastEventReference(11, watcher));

            SessionRegistry registry = ReflectionHelper.getSessionRegistry(watcher.castContext);
            if (registry != null) {
                // The registry removal must run on the main thread, which this check enforces;
                // when no registry is found, nothing is removed.
                ViewDragCallback.checkOnMainThread("Must be called from the main thread.");
                registry.listeners.remove(watcher);
            }

            Map emptyStates = MapsKt.emptyMap();
            watcher.states.setValue(watcher, CastStateWatcher.delegatedProperties[0], emptyStates);
            remotePlayer.volumeObserver.dispose();
            remotePlayer.queueObserver.dispose();
            remotePlayer.playbackControl.dispose();
            remotePlayer.seekControl.dispose();
            remotePlayer.timelineObserver.dispose();
            remotePlayer.trackObserver.dispose();
            remotePlayer.metadataObserver.dispose();
            remotePlayer.errorObserver.dispose();
        }

        // Three event-bus registrations and one player listener are removed, each through a new
        // reference object built around the same controller.
        PlaybackController pip = this.pipController;
        if (pip != null) {
            DatabaseEventBus pipEvents = pip.eventBus;
            pipEvents.unregisterAll(new EventHandlerRef(10, pip));
            pipEvents.unregisterAll(new EventHandlerRef(11, pip));
            pipEvents.unregisterAll(new EventHandlerRef(12, pip));
            pip.playerEvents.removeListener(new EventHandlerRef(13, pip));
        }

        this.trackSelector.dispose();

        // Puts null under the RemotePlaybackState class key in the store; DisposedEvent is
        // published afterwards as the very last step of teardown.
        KClass stateClass = Reflection.getOrCreateKotlinClass(RemotePlaybackState.class);
        this.mediaItemStore.put(null, stateClass);

        DisposedEvent event = new DisposedEvent();
        DatabaseEventBus dispatcher = this.eventDispatcher;
        dispatcher.getClass();
        dispatcher.publish(event);
    }

    /**
     * Unlike getCurrentTarget, the remote player is returned only when the dispatcher exists and
     * reports connected; the ScreenshotTask mode is not consulted.
     */
    public final PlayerTarget getConnectedTarget() {
        RemotePlayer target = this.castSession;
        if (target != null) {
            HandlerDispatcher dispatcher = this.sessionController;
            if (dispatcher == null || !dispatcher.isConnected()) {
                target = null;
            }
            if (target != null) {
                return target;
            }
        }
        return this.playerComponents;
    }
}

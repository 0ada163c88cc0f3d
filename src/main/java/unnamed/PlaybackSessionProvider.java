/*
 * Assembles a PlaybackSession from twenty-seven injected providers. The constructor only stores
 * each provider, and nothing is fetched until get. get calls every provider once, casts each
 * result to the type the session constructor expects and passes the results positionally in field
 * order. Each get call constructs a new PlaybackSession; whether its parts are shared between
 * sessions depends on the providers themselves.
 */
package unnamed;

public final class PlaybackSessionProvider implements ExecutorProvider {

    /**
     * Supplies the first PlaybackSession constructor argument, cast to CastQueue.
     */
    public final ExecutorProvider castQueueProvider;
    /**
     * Supplies the second constructor argument, cast to PlayerStore.
     */
    public final ExecutorProvider playerStoreProvider;
    /**
     * Supplies the third constructor argument, cast to EventBus2.
     */
    public final ExecutorProvider eventBusProvider;
    /**
     * Supplies the fourth constructor argument, cast to PlayerControls.
     */
    public final ExecutorProvider playerControlsProvider;
    /**
     * Supplies the fifth constructor argument, cast to SourceProvider.
     */
    public final ExecutorProvider sourceProviderProvider;
    /**
     * Supplies the sixth constructor argument, cast to ConfigHolder.
     */
    public final ExecutorProvider configHolderProvider;
    /**
     * Supplies the seventh constructor argument, cast to PlayerImpl.
     */
    public final ExecutorProvider playerImplProvider;
    /**
     * Supplies the eighth constructor argument, cast to PlaybackReporter.
     */
    public final ExecutorProvider playbackReporterProvider;
    /**
     * Supplies the ninth constructor argument, cast to AdTracker.
     */
    public final ExecutorProvider adTrackerProvider;
    /**
     * Supplies the tenth constructor argument, cast to PlayerStateTracker.
     */
    public final ExecutorProvider playerStateTrackerProvider;
    /**
     * Supplies the eleventh constructor argument, cast to MediaItemHolder.
     */
    public final ExecutorProvider mediaItemHolderProvider;
    /**
     * Supplies the twelfth constructor argument, cast to PlayheadModeController.
     */
    public final ExecutorProvider playheadModeControllerProvider;
    /**
     * Supplies the thirteenth constructor argument, cast to ChapterHolder.
     */
    public final ExecutorProvider chapterHolderProvider;
    /**
     * Supplies the fourteenth constructor argument, cast to Clock.
     */
    public final ExecutorProvider clockProvider;
    /**
     * Supplies the fifteenth constructor argument, cast to PlayerSettingsSync.
     */
    public final ExecutorProvider playerSettingsSyncProvider;
    /**
     * Supplies the sixteenth constructor argument, cast to PlayerEventForwarder.
     */
    public final ExecutorProvider playerEventForwarderProvider;
    /**
     * Supplies the seventeenth constructor argument, cast to ManagedSubscription.
     */
    public final ExecutorProvider managedSubscriptionProvider;
    /**
     * Supplies the eighteenth constructor argument, cast to SessionObserver.
     */
    public final ExecutorProvider sessionObserverProvider;
    /**
     * Supplies the nineteenth constructor argument, cast to FlowHolder.
     */
    public final ExecutorProvider flowHolderProvider;
    /**
     * Supplies the twentieth constructor argument, cast to ListenerHolder.
     */
    public final ExecutorProvider listenerHolderProvider;
    /**
     * Supplies the twenty-first constructor argument, cast to MlHolder.
     */
    public final ExecutorProvider mlHolderProvider;
    /**
     * Supplies the twenty-second constructor argument, cast to HandlerDispatcher.
     */
    public final ExecutorProvider handlerDispatcherProvider;
    /**
     * Supplies the twenty-third constructor argument, cast to PlaybackTracker.
     */
    public final ExecutorProvider playbackTrackerProvider;
    /**
     * Supplies the twenty-fourth constructor argument, cast to ZoneHolder.
     */
    public final ExecutorProvider zoneHolderProvider;
    /**
     * Supplies the twenty-fifth constructor argument, cast to PlaybackController.
     */
    public final ExecutorProvider playbackControllerProvider;
    /**
     * Supplies the twenty-sixth constructor argument, cast to QueueHolder.
     */
    public final ExecutorProvider queueHolderProvider;
    /**
     * Supplies the twenty-seventh and last constructor argument, cast to LmHolder.
     */
    public final ExecutorProvider lmHolderProvider;

    public PlaybackSessionProvider(ExecutorProvider castQueueProvider,
                                   ExecutorProvider playerStoreProvider,
                                   ExecutorProvider eventBusProvider,
                                   ExecutorProvider playerControlsProvider,
                                   ExecutorProvider sourceProviderProvider,
                                   ExecutorProvider configHolderProvider,
                                   ExecutorProvider playerImplProvider,
                                   ExecutorProvider playbackReporterProvider,
                                   ExecutorProvider adTrackerProvider,
                                   ExecutorProvider playerStateTrackerProvider,
                                   ExecutorProvider mediaItemHolderProvider,
                                   ExecutorProvider playheadModeControllerProvider,
                                   ExecutorProvider chapterHolderProvider,
                                   ExecutorProvider clockProvider,
                                   ExecutorProvider playerSettingsSyncProvider,
                                   ExecutorProvider playerEventForwarderProvider,
                                   ExecutorProvider managedSubscriptionProvider,
                                   ExecutorProvider sessionObserverProvider,
                                   ExecutorProvider flowHolderProvider,
                                   ExecutorProvider listenerHolderProvider,
                                   ExecutorProvider mlHolderProvider,
                                   ExecutorProvider handlerDispatcherProvider,
                                   ExecutorProvider playbackTrackerProvider,
                                   ExecutorProvider zoneHolderProvider,
                                   ExecutorProvider playbackControllerProvider,
                                   ExecutorProvider queueHolderProvider,
                                   ExecutorProvider lmHolderProvider) {
        this.castQueueProvider = castQueueProvider;
        this.playerStoreProvider = playerStoreProvider;
        this.eventBusProvider = eventBusProvider;
        this.playerControlsProvider = playerControlsProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.configHolderProvider = configHolderProvider;
        this.playerImplProvider = playerImplProvider;
        this.playbackReporterProvider = playbackReporterProvider;
        this.adTrackerProvider = adTrackerProvider;
        this.playerStateTrackerProvider = playerStateTrackerProvider;
        this.mediaItemHolderProvider = mediaItemHolderProvider;
        this.playheadModeControllerProvider = playheadModeControllerProvider;
        this.chapterHolderProvider = chapterHolderProvider;
        this.clockProvider = clockProvider;
        this.playerSettingsSyncProvider = playerSettingsSyncProvider;
        this.playerEventForwarderProvider = playerEventForwarderProvider;
        this.managedSubscriptionProvider = managedSubscriptionProvider;
        this.sessionObserverProvider = sessionObserverProvider;
        this.flowHolderProvider = flowHolderProvider;
        this.listenerHolderProvider = listenerHolderProvider;
        this.mlHolderProvider = mlHolderProvider;
        this.handlerDispatcherProvider = handlerDispatcherProvider;
        this.playbackTrackerProvider = playbackTrackerProvider;
        this.zoneHolderProvider = zoneHolderProvider;
        this.playbackControllerProvider = playbackControllerProvider;
        this.queueHolderProvider = queueHolderProvider;
        this.lmHolderProvider = lmHolderProvider;
    }

    @Override
    public final Object get() {
        // Arguments are evaluated left to right, so providers are called in field order. A result
        // of the wrong type fails its cast with ClassCastException, and an exception from any
        // provider stops the later ones from being called.
        return new PlaybackSession((CastQueue)castQueueProvider.get(),
                                   (PlayerStore)playerStoreProvider.get(),
                                   (EventBus2)eventBusProvider.get(),
                                   (PlayerControls)playerControlsProvider.get(),
                                   (SourceProvider)sourceProviderProvider.get(),
                                   (ConfigHolder)configHolderProvider.get(),
                                   (PlayerImpl)playerImplProvider.get(),
                                   (PlaybackReporter)playbackReporterProvider.get(),
                                   (AdTracker)adTrackerProvider.get(),
                                   (PlayerStateTracker)playerStateTrackerProvider.get(),
                                   (MediaItemHolder)mediaItemHolderProvider.get(),
                                   (PlayheadModeController)playheadModeControllerProvider.get(),
                                   (ChapterHolder)chapterHolderProvider.get(),
                                   (Clock)clockProvider.get(),
                                   (PlayerSettingsSync)playerSettingsSyncProvider.get(),
                                   (PlayerEventForwarder)playerEventForwarderProvider.get(),
                                   (ManagedSubscription)managedSubscriptionProvider.get(),
                                   (SessionObserver)sessionObserverProvider.get(),
                                   (FlowHolder)flowHolderProvider.get(),
                                   (ListenerHolder)listenerHolderProvider.get(),
                                   (MlHolder)mlHolderProvider.get(),
                                   (HandlerDispatcher)handlerDispatcherProvider.get(),
                                   (PlaybackTracker)playbackTrackerProvider.get(),
                                   (ZoneHolder)zoneHolderProvider.get(),
                                   (PlaybackController)playbackControllerProvider.get(),
                                   (QueueHolder)queueHolderProvider.get(),
                                   (LmHolder)lmHolderProvider.get());
    }
}

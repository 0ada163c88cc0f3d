/*
 * Builds a new PlayerCoordinator each time get() is called, from seventeen separate
 * ExecutorProvider instances. Each provider supplies one collaborator. get() asks every provider
 * once, in the same order as the constructor parameters, and casts each result to its expected
 * type. It then passes all of them to the PlayerCoordinator constructor in that same order. The
 * providers are stored as public final fields and are never replaced, so every call draws from the
 * same set.
 */
package unnamed;

public final class CompositeProvider implements ExecutorProvider {
    /**
     * All seventeen fields share the type ExecutorProvider, so the compiler cannot catch two of
     * them being swapped. The field each value lands in depends only on its position in the
     * constructor call.
     */
    public final ExecutorProvider storageHolderProvider;
    public final ExecutorProvider castContextProvider;
    public final ExecutorProvider adControllerProvider;
    public final ExecutorProvider mediaEventTrackerProvider;
    public final ExecutorProvider platformInfoProvider;
    public final ExecutorProvider timeShiftableProvider;
    public final ExecutorProvider uiStateStoreProvider;
    public final ExecutorProvider playbackServiceProvider;
    public final ExecutorProvider watchQueueProvider;
    public final ExecutorProvider networkMonitorProvider;
    public final ExecutorProvider eventBusRegistrationProvider;
    public final ExecutorProvider gestureHandlerProvider;
    public final ExecutorProvider videoSettingsProvider;
    public final ExecutorProvider doubleSinkProvider;
    public final ExecutorProvider castStoppedSubscriptionProvider;
    public final ExecutorProvider metadataRepositoryProvider;
    public final ExecutorProvider busRegistryProvider;

    /**
     * Each argument is stored as given, with no null check. A null provider only fails later, when
     * get() calls it.
     */
    public CompositeProvider(ExecutorProvider storageHolderProvider, ExecutorProvider castContextProvider, ExecutorProvider adControllerProvider, ExecutorProvider mediaEventTrackerProvider, ExecutorProvider platformInfoProvider, ExecutorProvider timeShiftableProvider, ExecutorProvider uiStateStoreProvider, ExecutorProvider playbackServiceProvider, ExecutorProvider watchQueueProvider, ExecutorProvider networkMonitorProvider, ExecutorProvider eventBusRegistrationProvider, ExecutorProvider gestureHandlerProvider, ExecutorProvider videoSettingsProvider, ExecutorProvider doubleSinkProvider, ExecutorProvider castStoppedSubscriptionProvider, ExecutorProvider metadataRepositoryProvider, ExecutorProvider busRegistryProvider) {
        this.storageHolderProvider = storageHolderProvider;
        this.castContextProvider = castContextProvider;
        this.adControllerProvider = adControllerProvider;
        this.mediaEventTrackerProvider = mediaEventTrackerProvider;
        this.platformInfoProvider = platformInfoProvider;
        this.timeShiftableProvider = timeShiftableProvider;
        this.uiStateStoreProvider = uiStateStoreProvider;
        this.playbackServiceProvider = playbackServiceProvider;
        this.watchQueueProvider = watchQueueProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.eventBusRegistrationProvider = eventBusRegistrationProvider;
        this.gestureHandlerProvider = gestureHandlerProvider;
        this.videoSettingsProvider = videoSettingsProvider;
        this.doubleSinkProvider = doubleSinkProvider;
        this.castStoppedSubscriptionProvider = castStoppedSubscriptionProvider;
        this.metadataRepositoryProvider = metadataRepositoryProvider;
        this.busRegistryProvider = busRegistryProvider;
    }

    @Override
    public final Object get() {
        // Each cast throws ClassCastException if a provider returns an object of the wrong type.
        // When that happens, no coordinator is built.
        StorageHolder storageHolder = (StorageHolder) this.storageHolderProvider.get();
        CastContextHolder castContext = (CastContextHolder) this.castContextProvider.get();
        AdController adController = (AdController) this.adControllerProvider.get();
        MediaEventTracker mediaEventTracker = (MediaEventTracker) this.mediaEventTrackerProvider.get();
        PlayerPlatformInfo playerPlatformInfo = (PlayerPlatformInfo) this.platformInfoProvider.get();
        TimeShiftable timeShiftable = (TimeShiftable) this.timeShiftableProvider.get();
        UiStateStore uiStateStore = (UiStateStore) this.uiStateStoreProvider.get();
        PlaybackService playbackService = (PlaybackService) this.playbackServiceProvider.get();
        WatchQueue watchQueue = (WatchQueue) this.watchQueueProvider.get();
        NetworkMonitor networkMonitor = (NetworkMonitor) this.networkMonitorProvider.get();
        EventBusRegistration eventBusRegistration = (EventBusRegistration) this.eventBusRegistrationProvider.get();
        GestureHandler gestureHandler = (GestureHandler) this.gestureHandlerProvider.get();
        VideoSettings videoSettings = (VideoSettings) this.videoSettingsProvider.get();
        DoubleSink doubleSink = (DoubleSink) this.doubleSinkProvider.get();
        CastStoppedSubscription castStoppedSubscription = (CastStoppedSubscription) this.castStoppedSubscriptionProvider.get();
        MetadataRepository metadataRepository = (MetadataRepository) this.metadataRepositoryProvider.get();
        BusRegistry busRegistry = (BusRegistry) this.busRegistryProvider.get();
        // The argument order must match the PlayerCoordinator constructor exactly. Several
        // arguments have interchangeable provider wiring, so a misordered pair here would fail at
        // runtime rather than at compile time.
        return new PlayerCoordinator(storageHolder, castContext, adController, mediaEventTracker, playerPlatformInfo, timeShiftable, uiStateStore, playbackService, watchQueue, networkMonitor, eventBusRegistration, gestureHandler, videoSettings, doubleSink, castStoppedSubscription, metadataRepository, busRegistry);
    }
}

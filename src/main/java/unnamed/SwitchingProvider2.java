/*
 * Provider that builds one of nine object types, chosen by the selector fixed at construction, on
 * every get call. The four wrapped providers supply the four constructor arguments in order, and
 * each result is cast to the type that case needs. Every call constructs a new object; nothing is
 * cached here.
 */
package unnamed;

import android.content.Context;

public final class SwitchingProvider2 implements Provider2 {

    /**
     * Supplies the first constructor argument in every case; what type it must return depends on
     * the selector.
     */
    public final Provider2 databaseUtil;

    /**
     * Supplies the second constructor argument; its required type varies by selector.
     */
    public final Provider2 databaseWarmer;

    /**
     * Supplies the third constructor argument; its required type varies by selector.
     */
    public final Provider2 implementationWarmer;

    /**
     * Supplies the fourth constructor argument; its required type varies by selector.
     */
    public final Provider2 loggingWarmer;

    /**
     * Fixed choice of which type get builds. Values 0 to 7 pick specific types, and every other
     * value falls to the default case.
     */
    public final int selector;

    public SwitchingProvider2(Provider2 databaseUtil,
                              Provider2 databaseWarmer,
                              Provider2 implementationWarmer,
                              Provider2 loggingWarmer,
                              int selector) {
        this.selector = selector;
        this.databaseUtil = databaseUtil;
        this.databaseWarmer = databaseWarmer;
        this.implementationWarmer = implementationWarmer;
        this.loggingWarmer = loggingWarmer;
    }

    @Override
    public final Object get() {
        // Arguments are fetched in field order, first through fourth. Nothing checks the selector
        // or the argument types before the casts below run.
        switch (selector) {
            case 0:
                // A wrapped provider whose value doesn't fit the cast for this selector fails with
                // ClassCastException when get runs, not at construction.
                return new IDToken((String) this.databaseUtil.get(),
                        (SourceEventEmitter) this.databaseWarmer.get(),
                        (SourceState) this.implementationWarmer.get(),
                        (SourceLoader) this.loggingWarmer.get());
            case 1:
                return new SessionCoordinator((PlayerScope) this.databaseUtil.get(),
                        (PlaylistDownloaderFactory) this.databaseWarmer.get(),
                        (ContentAvailabilityEvents) this.implementationWarmer.get(),
                        (SynchronousCallsManager) this.loggingWarmer.get());
            case 2:
                return new StoreSubscriber((PlayerScope) this.databaseUtil.get(),
                        (PlayerStore) this.databaseWarmer.get(),
                        (StateObserver) this.implementationWarmer.get(),
                        (StateObserver) this.loggingWarmer.get());
            case 3:
                return new UserVoice((String) this.databaseUtil.get(),
                        (SourceEventEmitter) this.databaseWarmer.get(),
                        (SourceRepository) this.implementationWarmer.get(),
                        (SourceLoader) this.loggingWarmer.get());
            case 4:
                return new ContextModule((ExternalSettings) this.databaseUtil.get(),
                        (Context) this.databaseWarmer.get(),
                        (DeviceProfile) this.implementationWarmer.get(),
                        (EventBus) this.loggingWarmer.get());
            case 5:
                return new CommentProvider((String) this.databaseUtil.get(),
                        (SourceRepository) this.databaseWarmer.get(),
                        (SourceEventEmitter) this.implementationWarmer.get(),
                        (SourceProvider) this.loggingWarmer.get());
            case 6:
                return new QueueViewHolder((String) this.databaseUtil.get(),
                        (SourceProvider) this.databaseWarmer.get(),
                        (InstanceRegistry) this.implementationWarmer.get(),
                        (ContentAvailabilityEvents) this.loggingWarmer.get());
            // Case 7 and the default take the same four argument types but build SourceBinder
            // versus SourceMonitor. Any selector outside 0 to 7, including negatives, therefore
            // yields a SourceMonitor.
            case 7:
                return new SourceBinder((SourceEventEmitter) this.databaseUtil.get(),
                        (SourceRepository) this.databaseWarmer.get(),
                        (RenderSettings) this.implementationWarmer.get(),
                        (PlayerScope) this.loggingWarmer.get());
            default:
                return new SourceMonitor((SourceEventEmitter) this.databaseUtil.get(),
                        (SourceRepository) this.databaseWarmer.get(),
                        (RenderSettings) this.implementationWarmer.get(),
                        (PlayerScope) this.loggingWarmer.get());
        }
    }
}

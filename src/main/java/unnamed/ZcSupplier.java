/*
 * Assembles a DashSource from fifteen providers. Each get() call asks every provider for its value
 * in the constructor's parameter order, casts each result to the type DashSource expects and
 * passes them by position.
 */
package unnamed;

public final class ZcSupplier implements ExecutorProvider {
    /**
     * Fields are declared alphabetically but filled and used in the constructor's order, so a
     * provider's constructor position, not this list, determines which DashSource argument it
     * feeds.
     */
    public final ExecutorProvider cache;
    public final ExecutorProvider clock;
    public final ExecutorProvider config;
    public final ExecutorProvider handles;
    public final ExecutorProvider identity;
    public final ExecutorProvider keys;
    public final ExecutorProvider limits;
    public final ExecutorProvider name;
    public final ExecutorProvider notifier;
    public final ExecutorProvider policy;
    public final ExecutorProvider profile;
    public final ExecutorProvider quota;
    public final ExecutorProvider route;
    public final ExecutorProvider session;
    public final ExecutorProvider theme;

    /**
     * Stores each provider as given; none is checked for null here, so a null provider fails only
     * when get() calls it.
     */
    public ZcSupplier(
            ExecutorProvider name,
            ExecutorProvider config,
            ExecutorProvider session,
            ExecutorProvider keys,
            ExecutorProvider profile,
            ExecutorProvider clock,
            ExecutorProvider theme,
            ExecutorProvider cache,
            ExecutorProvider policy,
            ExecutorProvider route,
            ExecutorProvider identity,
            ExecutorProvider quota,
            ExecutorProvider notifier,
            ExecutorProvider limits,
            ExecutorProvider handles ) {
        this.name = name;
        this.config = config;
        this.session = session;
        this.keys = keys;
        this.profile = profile;
        this.clock = clock;
        this.theme = theme;
        this.cache = cache;
        this.policy = policy;
        this.route = route;
        this.identity = identity;
        this.quota = quota;
        this.notifier = notifier;
        this.limits = limits;
        this.handles = handles;
    }

    @Override
    public final Object get() {
        // Each value is cast at once, so a provider that returns another type fails with
        // ClassCastException before DashSource is built, and the providers after it are not
        // called.
        String str = ( String ) this.name.get();
        ScopeProvider scopeProvider = ( ScopeProvider ) this.config.get();
        MediaSource mediaSource = ( MediaSource ) this.session.get();
        PlayerEventForwarder2 eventForwarder2 = ( PlayerEventForwarder2 ) this.keys.get();
        MediaSourceResolver mediaSourceResolver = ( MediaSourceResolver ) this.profile.get();
        PlayerConfig playerConfig = ( PlayerConfig ) this.clock.get();
        // The mapping continues by position: theme yields the Account, cache the CacheStore,
        // policy the EventDispatcher, route the RouteResolver, identity the ThumbnailTrackLoader,
        // quota the PlaylistSource, notifier the DelegateHolder, limits the TagAttributeParser and
        // handles the HandleRegistry.
        Account account = ( Account ) this.theme.get();
        CacheStore cacheStore = ( CacheStore ) this.cache.get();
        EventDispatcher eventDispatcher = ( EventDispatcher ) this.policy.get();
        RouteResolver routeResolver = ( RouteResolver ) this.route.get();
        ThumbnailTrackLoader thumbnailTrackLoader = ( ThumbnailTrackLoader ) this.identity.get();
        PlaylistSource playlistSource = ( PlaylistSource ) this.quota.get();
        DelegateHolder delegateHolder = ( DelegateHolder ) this.notifier.get();
        TagAttributeParser tagAttributeParser = ( TagAttributeParser ) this.limits.get();
        HandleRegistry handleRegistry = ( HandleRegistry ) this.handles.get();
        // A new DashSource is built on every get() call; whether its arguments are shared between
        // calls depends on the providers.
        return new DashSource(
                str,
                scopeProvider,
                mediaSource,
                eventForwarder2,
                mediaSourceResolver,
                playerConfig,
                account,
                cacheStore,
                eventDispatcher,
                routeResolver,
                thumbnailTrackLoader,
                playlistSource,
                delegateHolder,
                tagAttributeParser,
                handleRegistry );
    }
}

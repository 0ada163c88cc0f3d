/*
 * Creates progressive media periods from the dependencies held by ResourceSource, resolving each
 * item's chunk settings and listener from its key.
 */
package unnamed;

public final class ProgressiveMediaSource extends ResourceSource {

    public ProgressiveMediaSource(ConfigSource configSource, LoadErrorPolicy loadErrorPolicy, DataSourceFactory dataSourceFactory, ParserCache parserCache, DrmManager drmManager, MultiRoleFactory multiRoleFactory, ExtractorsFactory extractorsFactory, long j, boolean z, int i) {
        super(configSource, loadErrorPolicy, dataSourceFactory, parserCache, drmManager, multiRoleFactory, extractorsFactory, j, z, i);
    }

    /**
     * Each getClass call throws NullPointerException on a null reference, so a missing dependency
     * fails when the period is created. contextMap is passed without such a check and may be null.
     * The tag is checked separately, and lowLatency and bufferSize are passed through as
     * configured.
     */
    @Override // unnamed.ResourceSource
    public final MediaPeriod createPeriod(ItemKey key, Allocator allocator, long j) {
        allocator.getClass();
        ChunkConfig chunkConfig = resolveChunkConfig(key);
        SessionListener4 listener = resolveListener(key);
        DataSourceFactory dataSourceFactory = this.dataSourceFactory;
        dataSourceFactory.getClass();
        ExtractorsFactory extractorsFactory = this.extractorsFactory;
        extractorsFactory.getClass();
        LoadErrorPolicy loadErrorPolicy = this.loadErrorPolicy;
        loadErrorPolicy.getClass();
        ContextMapBase contextMap = this.contextMap;
        DrmManager drmManager = this.drmManager;
        drmManager.getClass();
        MultiRoleFactory multiRoleFactory = this.multiRoleFactory;
        multiRoleFactory.getClass();
        ParserCache parserCache = this.parserCache;
        parserCache.getClass();
        Tag tag = this.tag;
        MediaUtils2.checkNotNull(tag);
        return new ProgressiveMediaPeriod(dataSourceFactory, extractorsFactory, loadErrorPolicy, contextMap, drmManager, listener, multiRoleFactory, chunkConfig, allocator, parserCache, this.lowLatency, this.bufferSize, tag);
    }
}

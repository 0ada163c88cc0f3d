/*
 * Builds a CustomDashMediaSource for a media item by combining the manifest parser, loader, DRM
 * and error settings held by the DASH factory base with four public settings of this subclass.
 * Callers set customMode, customBehaviorEnabled, encoder and mapper on the factory before calling
 * a, and each source it builds receives those values.
 */
package unnamed;

import androidx.media3.exoplayer.dash.DashMediaSource$Factory;

import java.util.List;

public final class CustomDashMediaSourceFactory extends DashMediaSource$Factory {

    public int customMode;

    public boolean customBehaviorEnabled;

    public Encoder encoder;

    public Mapper2 mapper;

    @Override
    public final BaseMediaSource a(MediaItemSpec mediaItem) {
        LocalMediaConfig localConfig = mediaItem.localConfig;
        // Fails with a NullPointerException at once when the media item has no local
        // configuration, before any other object is built.
        localConfig.getClass();
        DefaultManifestParser parser = this.h;
        if (parser == null) {
            parser = new DefaultManifestParser();
        }
        List list = localConfig.streamKeys;
        // A non-empty stream key list wraps the parser in a FilteringParserWrapper; an empty list
        // uses the parser unchanged.
        ManifestParserBase manifestParser = !list.isEmpty() ? new FilteringParserWrapper(7, parser, list, false) : parser;
        CompositeLoaderFactory loaderFactory = this.d;
        DrmManager drmManager = this.c.provide(mediaItem);
        int i = this.customMode;
        boolean z = this.customBehaviorEnabled;
        long g = this.g;
        ManifestDataSourceProvider dataSourceProvider = this.b;
        ChunkSourceProvider chunkSourceProvider = this.a;
        LoadErrorPolicy loadErrorPolicy = this.e;
        long f = this.f;
        CustomDashMediaSource mediaSource = new CustomDashMediaSource(mediaItem, dataSourceProvider, manifestParser, chunkSourceProvider, loaderFactory, drmManager, loadErrorPolicy, f, g);
        mediaSource.customBehaviorEnabled = z;
        mediaSource.customMode = i;
        mediaSource.encoder = this.encoder;
        Mapper2 mapper = this.mapper;
        // A null mapper leaves whatever mapper the new source already holds.
        if (mapper != null) {
            mediaSource.mapper = mapper;
        }
        return mediaSource;
    }

    public CustomDashMediaSourceFactory(ChunkSourceProvider chunkSourceProvider, ManifestDataSourceProvider dataSourceProvider) {
        super(chunkSourceProvider, dataSourceProvider);
    }
}

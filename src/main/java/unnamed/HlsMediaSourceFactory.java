/*
 * Builds a PlaylistMediaSource from a media config, using the parts stored in fields inherited
 * from HlsMediaSource$Factory. When the config's bundle lists stream keys, the inherited parser c
 * is wrapped in a FilteredPlaylistParser limited to those keys; otherwise c is used as it is.
 */
package unnamed;

import androidx.media3.exoplayer.hls.HlsMediaSource$Factory;

import java.util.Collection;

public final class HlsMediaSourceFactory extends HlsMediaSource$Factory {
    public HlsMediaSourceFactory(DataSourceFactory dataSourceFactory) {
        super(dataSourceFactory);
    }

    @Override
    public final ResourceSource a(ConfigSource config) {
        PlaylistParser playlistParser;


        SourceBundle sourceBundle = config.bundle;
        // A config with no bundle reports an illegal state, and the method returns null without
        // building anything.
        if (sourceBundle != null) {
            Collection streamKeys = sourceBundle.streamKeys;
            // The getClass() calls in this method only throw NullPointerException early if the
            // value is null.
            streamKeys.getClass();
            if (!streamKeys.isEmpty()) {
                playlistParser = new FilteredPlaylistParser(8, this.c, streamKeys);
            } else {
                playlistParser = this.c;
            }

            PlaylistParser playlistParser2 = playlistParser;
            playlistParser2.getClass();
            DataSourceFactory dataSourceFactory = this.a;
            dataSourceFactory.getClass();
            ErrorPolicy errorPolicy = this.b;
            errorPolicy.getClass();
            TrackProvider trackProvider = this.e;
            trackProvider.getClass();
            // DRM is looked up per config through field f, so each source may get a different
            // manager.
            DrmManager drm = this.f.get(config);

            MultiRoleFactory multiRoleFactory = this.g;
            multiRoleFactory.getClass();

            ChunkSourceWrapper chunkSourceWrapper = this.d.createTracker(dataSourceFactory, this.g, playlistParser2);
            boolean flag = this.h;
            int i = this.i;
            long joinTimeoutMillis = this.j;
            // The timeout is passed before flag and i, which is not the order the fields are read
            // in.
            return new PlaylistMediaSource(
                    config, dataSourceFactory, errorPolicy, trackProvider, drm, multiRoleFactory, chunkSourceWrapper, joinTimeoutMillis, flag, i
            );
        } else {
            Errors.illegalState("Required value was null.");

            return null;
        }
    }
}

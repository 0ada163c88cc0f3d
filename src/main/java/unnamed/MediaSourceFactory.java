/*
 * Builds a media source handle from source settings, a factory argument and media item data.
 */
package unnamed;

public interface MediaSourceFactory {
    MediaSourceHandle createMediaSource(SourceSettings sourceConfig, MultiRoleFactory deviceId,
                          MediaItemData media);
}

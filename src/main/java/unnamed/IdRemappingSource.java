/*
 * Rewrites each media frame before MuxerTrack handles it. The track info can be forced or remapped
 * by id, and one private timestamp frame is stripped from the timed metadata. A new frame is built
 * only when something changed.
 */
package unnamed;

import java.util.Map;

public final class IdRemappingSource extends MuxerTrack {
    /**
     * When set, this replaces every frame's track info before the id remapping is applied.
     */
    public TrackInfo forcedId;
    /**
     * Maps track ids to the track info used instead; ids missing from the map keep their track
     * info.
     */
    public final Map idRemapping;

    public IdRemappingSource(Allocator allocator, DrmManager drmManager, SessionListener4 sessionListener4, Map map) {
        super(allocator, drmManager, sessionListener4);
        this.idRemapping = map;
    }

    @Override // unnamed.MuxerTrack
    public final MediaFrame filterMetadata(MediaFrame mediaFrame) {
        TrackInfo trackInfo = this.forcedId;
        TrackInfo trackInfo2 = mediaFrame.trackInfo;
        if (trackInfo == null) {
            trackInfo = trackInfo2;
        }
        if (trackInfo != null) {
            TrackInfo remapped = (TrackInfo) this.idRemapping.get(trackInfo.id);
            if (remapped != null) {
                trackInfo = remapped;
            }
        }
        TimedMetadata timedMetadata = mediaFrame.timedMetadata;
        TimedMetadata timedMetadata2 = null;
        if (timedMetadata != null) {
            MetadataEntry[] metadataEntryArr = timedMetadata.entries;
            int length = metadataEntryArr.length;
            int i = 0;
            int i2 = 0;
            while (true) {
                if (i2 >= length) {
                    i2 = -1;
                    break;
                }
                MetadataEntry metadataEntry = metadataEntryArr[i2];
                // Finds the first private frame whose owner is the transport stream timestamp
                // string; i2 ends as -1 if there is none.
                if ((metadataEntry instanceof PrivateFrame) && "com.apple.streaming.transportStreamTimestamp".equals(((PrivateFrame) metadataEntry).owner)) {
                    break;
                }
                i2++;
            }
            if (i2 != -1) {
                // If that frame was the only entry, the metadata becomes null. Otherwise it is
                // copied without that frame: [A, P, B] with P at index 1 gives [A, B], with B
                // moving from index 2 to 1.
                if (length != 1) {
                    MetadataEntry[] metadataEntryArr2 = new MetadataEntry[length - 1];
                    while (i < length) {
                        if (i != i2) {
                            metadataEntryArr2[i < i2 ? i : i - 1] = metadataEntryArr[i];
                        }
                        i++;
                    }
                    timedMetadata2 = new TimedMetadata(metadataEntryArr2);
                }
                timedMetadata = timedMetadata2;
            }
        }
        // These are reference checks, so a frame that needs no change is passed on as the same
        // object.
        if (trackInfo != trackInfo2 || timedMetadata != mediaFrame.timedMetadata) {
            MediaFrameBuilder builder = mediaFrame.toBuilder();
            builder.trackInfo = trackInfo;
            builder.timedMetadata = timedMetadata;
            mediaFrame = new MediaFrame(builder);
        }
        return super.filterMetadata(mediaFrame);
    }
}

/*
 * Starts playback of a cast queue on the current cast session. trackPlayback takes the start
 * index, autoplay flag and duration from its arguments or from fallbacks, wraps the built items
 * with the settings, and launches an asynchronous load on the sink's scope. Nothing is launched
 * when no cast session is found or the session is not connected. The static default helper fills
 * in omitted optional arguments.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class PlaybackTracker {
    public final Clock2 config;
    public final SourceProvider clock;
    public final CastContext session;
    public final PlaybackSink sink;

    public PlaybackTracker(Clock2 clock2, DispatcherHolder dispatcherHolder, SourceProvider sourceProvider, CastContext castContext, PlaybackSink playbackSink, Lifecycle lifecycle) {
        Logger4.checkNotNullParameter(clock2, "config");
        Logger4.checkNotNullParameter(dispatcherHolder, "scope");
        Logger4.checkNotNullParameter(sourceProvider, "clock");
        Logger4.checkNotNullParameter(castContext, "session");
        Logger4.checkNotNullParameter(playbackSink, "sink");
        Logger4.checkNotNullParameter(lifecycle, "lifecycle");
        this.clock = sourceProvider;
        this.session = castContext;
        this.sink = playbackSink;
        this.config = clock2;
    }

    public static void trackPlaybackDefaults$default(PlaybackTracker playbackTracker, CastQueue castQueue, double d, Boolean bool, Double d2, int i) {
        // Bits in i mark omitted arguments: bit 4 drops bool and bit 16 drops d2, so i=20 clears
        // both. The index is always passed as null and z as false.
        if ((i & 4) != 0) {
            bool = null;
        }
        Boolean bool2 = bool;
        if ((i & 16) != 0) {
            d2 = null;
        }
        playbackTracker.trackPlayback(castQueue, d, bool2, null, d2, false);
    }

    public final void trackPlayback(CastQueue castQueue, double d, Boolean bool, Integer num, Double d2, boolean z) {
        Logger4.checkNotNullParameter(castQueue, "queue");
        ClickTarget target = this.clock.getCurrentTarget();
        CastSession session = ReflectionHelper.findCastSession(this.session);
        if (session == null) {
            return;
        }
        ArrayList arrayList = ColorBlender2.buildItems(castQueue);
        Clock2 clock2 = this.config;
        ControllerSettings settings = clock2.settings;
        // An explicit bool wins; otherwise autoplay comes from the configured playback options.
        boolean booleanValue = bool != null ? bool.booleanValue() : clock2.playbackOptions.autoplay;
        // Without an explicit index, the current target's position in the queue is used. It is
        // clamped to 0, so a target not in the queue (indexOf gives -1) starts from the first
        // item.
        int max = num != null ? num.intValue() : RangesKt.coerceAtLeast(CollectionsKt.indexOf(castQueue.items, target), 0);
        // Without an explicit value, the duration comes from the current item's metadata unless it is marked as ended.
        Double durationSeconds = d2;
        if (d2 == null && target != null) {
            CastMediaItem mediaItem = target.getMediaItem();
            if (mediaItem != null) {
                MediaMetadata mediaMetadata = mediaItem.metadata;
                if (mediaMetadata != null && mediaMetadata.mode != ColorMode.End) {
                    durationSeconds = mediaMetadata.durationSeconds;
                }
            }
        }
        PlaybackSink playbackSink = this.sink;
        playbackSink.getClass();
        Logger4.checkNotNullParameter(settings, "settings");
        TaggedHolder taggedHolder = new TaggedHolder(arrayList, settings, playbackSink.dispatchers);
        // The load runs only for a connected session. For a disconnected one the items are still
        // built, but the request is dropped without notice.
        if (session.isConnected()) {
            Runner.launch$default(playbackSink.scope, null, null, new CastLoadMediaLambda(playbackSink, session, z, taggedHolder, max, d, booleanValue, durationSeconds, null), 3);
        }
    }
}

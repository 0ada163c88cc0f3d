/*
 * Answers buffer-level queries for a media direction and type by first reading the current value
 * of the connection-state flow held by the primary media source. The fallback provider is
 * consulted only when that state does not match. Both providers are checked for null at
 * construction and stay fixed after it.
 */
package unnamed;

import java.util.Objects;

public final class ConditionalRouteProvider implements BufferLevelProvider {
    public final MediaSource primaryProvider;
    public final DurationRangeProvider fallbackProvider;

    public ConditionalRouteProvider(MediaSource mediaSource, DurationRangeProvider durationRangeProvider) {
        super();
        Objects.requireNonNull(mediaSource);
        this.primaryProvider = mediaSource;
        Objects.requireNonNull(durationRangeProvider);
        this.fallbackProvider = durationRangeProvider;
    }

    @Override
    public final BufferLevel getBufferLevel(final MediaDirection mediaDirection, final MediaType mediaType) {
        // Both arguments must be non-null; a null throws NullPointerException before any state is
        // read.
        Objects.requireNonNull(mediaDirection);
        Objects.requireNonNull(mediaType);
        // A matching state yields a -1/-1 buffer level instead of asking the fallback.
        if (TypeUtils.matches((ConnectionState) this.primaryProvider.source.get().state.flow.getValue())) {
            return new BufferLevel(-1.0, -1.0, mediaType, mediaDirection);
        }
        return this.fallbackProvider.getBufferLevel(mediaDirection, mediaType);
    }
}

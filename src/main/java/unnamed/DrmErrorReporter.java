/*
 * Turns DRM errors into published events. Each error is first logged through the lazily created
 * logger. It is then mapped by exception type to DrmRequestFailed, DrmKeyExpired or DrmGeneral on
 * the EventDispatcher given at construction.
 */
package unnamed;

import androidx.media3.datasource.HttpDataSource$InvalidResponseCodeException;
import androidx.media3.exoplayer.drm.KeysExpiredException;

public final class DrmErrorReporter implements DrmErrorListener {
    public final EventDispatcher eventReporter;

    public DrmErrorReporter(EventDispatcher eventDispatcher) {
        eventDispatcher.getClass();
        this.eventReporter = eventDispatcher;
    }

    @Override
    public final void onError(int i, ItemKey mediaId, Exception cause) {
        ((LogSink) LoggerProvider.lazyLogger.getValue()).error(cause);
        if (cause instanceof HttpDataSource$InvalidResponseCodeException) {
            // The type checks run in order, so an exception that matches an earlier type never
            // reaches a later one. Here the detail sent is the exception's c field turned into
            // text.
            this.eventReporter.publish(DrmEventType.DrmRequestFailed, cause, String.valueOf(((HttpDataSource$InvalidResponseCodeException) cause).c));
        } else if (cause instanceof KeysExpiredException) {
            this.eventReporter.publish(DrmEventType.DrmKeyExpired, cause);
        } else {
            String message = cause.getMessage();
            // A null message is published as an empty string, so the detail is never null.
            this.eventReporter.publish(DrmEventType.DrmGeneral, cause, message == null ? "" : message);
        }
    }
}

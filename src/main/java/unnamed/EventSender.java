/*
 * Builds a localized error event from a license status and dispatches it through the shared event
 * emitter. The message text comes from ErrorMessageMapper, using the Android context and optional
 * replacement strings.
 */
package unnamed;

import android.content.Context;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

public final class EventSender {
    public final Context context;
    public final EventBus2 eventEmitter;
    public EventSender(Context context, EventBus2 eventEmitter) {
        // Both dependencies are required; getClass throws NullPointerException on null.
        context.getClass();
        eventEmitter.getClass();
        this.context = context;
        this.eventEmitter = eventEmitter;
    }
    public final void sendEvent(LicenseStatus licenseStatus, Serializable cause, String... messageReplacement) {
        licenseStatus.getClass();
        // The varargs array is copied, so later changes by the caller to its array do not reach
        // the message lookup.
        messageReplacement = Arrays.copyOf(messageReplacement, messageReplacement.length);
        Map messages = ErrorMessageMapper.messages;
        String[] replacements = Arrays.copyOf(messageReplacement, messageReplacement.length);
        // The event carries the status, the resolved message and the optional cause, which may be
        // null.
        ErrorEvent event =
                new ErrorEvent(
                        licenseStatus, ErrorMessageMapper.getMessage(context, licenseStatus, replacements), cause);
        eventEmitter.dispatchEvent(event);
    }
}

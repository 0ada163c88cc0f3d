/*
 * Turns error codes into events for a PlayerEventForwarder2. publish and sendFormatted look up a
 * message through ErrorMessageMapper with the stored context, wrap it in a MessageEvent or
 * PlaybackError, and forward it. send forwards a ready PlaybackError unchanged.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;

public final class EventDispatcher {
    public final Context context;
    public final PlayerEventForwarder2 eventForwarder;

    public EventDispatcher(Context context, PlayerEventForwarder2 eventForwarder) {
        // getClass() serves as a null check, so a null argument fails at construction rather than
        // at first use.
        context.getClass();
        eventForwarder.getClass();
        this.context = context;
        this.eventForwarder = eventForwarder;
    }

    public final void publish(ErrorMessageMapperKey errorCode, Object obj, String... errorMessageParams) {
        errorCode.getClass();
        // Arrays.copyOf gives the mapper its own copy of the varargs array rather than the
        // caller's array.
        String[] errorMessageParams2 = Arrays.copyOf(errorMessageParams, errorMessageParams.length);
        // obj is carried in the event next to the code and message and is not read here.
        this.eventForwarder.forwardEvent(new MessageEvent(errorCode, ErrorMessageMapper.getErrorMessage(this.context, errorCode, errorMessageParams2), obj));
    }

    public final void send(PlaybackError playbackError) {
        this.eventForwarder.forwardEvent(playbackError);
    }

    public final void sendFormatted(ErrorCode2 errorCode, String... errorMessageParams) {
        errorCode.getClass();
        String[] errorMessageParams2 = Arrays.copyOf(errorMessageParams, errorMessageParams.length);
        this.eventForwarder.forwardEvent(new PlaybackError(errorCode, ErrorMessageMapper.getErrorMessage(this.context, errorCode, errorMessageParams2)));
    }
}

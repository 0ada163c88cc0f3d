/*
 * Turns a player error into one analytics event and one listener notification. A fresh event from
 * sessionProvider is stamped with the state machine's state name and its current time as both
 * start and end. Error details are copied in when reason is non-null. The event then goes to
 * analytics.featureDispatcher, and only after that is an ErrorNotification emitted on eventSink.
 */
package unnamed

import android.util.Log
import com.bitmovin.analytics.data.ErrorCode
import com.google.gson.Gson

class ErrorEventReporter(
    val analytics: AnalyticsController,
    val sessionProvider: EventDataFactory,
    val eventSink: ListenerRegistry,
) {
    fun reportError(stateMachine: PlayerStateMachine, reason: ErrorCode?) {
        Log.d("cc1", String.format("onError %s", stateMachine.impressionId))
        val data = sessionProvider.createEventData().apply {
            state = stateMachine.state.name
            videoTimeStart = stateMachine.currentTimeMs
            videoTimeEnd = stateMachine.currentTimeMs
            // A request still pending when the error arrives marks the event as a failed start and
            // records that request's reason.
            stateMachine.pendingRequest?.let { pendingRequest ->
                videoStartFailedReason = pendingRequest.reason
                videoStartFailed = true
            }
            reason?.let { errorCode ->
                this.errorCode = errorCode.errorCode
                errorMessage = errorCode.description
                // legacyErrorData is serialized to JSON with Gson, and a null value leaves
                // errorData null.
                errorData = errorCode.legacyErrorData?.let { Gson().toJson(it) }
            }
        }
        analytics.featureDispatcher.dispatch(data)
        eventSink.emit(ErrorNotification(stateMachine, reason, 0))
    }
}
